/*
 * Describes one stop of a route as a Lombok bean: address parts, a time window, coordinates and a
 * country location.
 */
package com.renratra.lmv.models.customer.etn;

import com.renratra.lmv.models.customer.etn.orderslist.CountryLocation;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Builder
public class Route implements Serializable {
    private String country;
    private String company;
    private String portalCode;
    private String district;
    private String province;
    private String city;
    private String addressLine1;
    private String addressLine2;
    /**
     * Both window bounds are plain strings, so setting them enforces no date format.
     */
    private String fromDateTime;
    private String toDateTime;
    /**
     * Coordinates are primitive doubles and read 0.0 when unset, which cannot be told apart from a
     * real zero.
     */
    private double latitude;
    private double longitude;
    private CountryLocation countryLocation;
}
