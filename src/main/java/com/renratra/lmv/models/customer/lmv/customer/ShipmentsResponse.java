/*
 * Wraps a response as a data payload plus a status string, with Lombok supplying the builder,
 * accessors and toString.
 */
package com.renratra.lmv.models.customer.lmv.customer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter @Setter
public class ShipmentsResponse {
    private TripsData data;
    private String status;
}
