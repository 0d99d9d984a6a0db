/*
 * Holds one step of a shipment's history: a status code, its name, a creation time and a place,
 * all kept as strings.
 */
package com.renratra.lmv.models.customer.lmv.shipments;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
@Builder
public class ShipmentStatus {

    private String status;
    /**
     * Any name-based JSON mapping uses these field names exactly as written.
     */
    private String status_name;
    private String createdon;
    private String place;
}
