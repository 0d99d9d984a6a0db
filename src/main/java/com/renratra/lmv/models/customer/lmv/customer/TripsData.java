/*
 * Wraps a list of Trips records so a payload whose trips member is an array maps onto one object.
 */
package com.renratra.lmv.models.customer.lmv.customer;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Setter
@Builder
public class TripsData {
    /**
     * Stays null when built via the no-args constructor or a builder that never sets it.
     */
    private ArrayList<Trips> trips;
}
