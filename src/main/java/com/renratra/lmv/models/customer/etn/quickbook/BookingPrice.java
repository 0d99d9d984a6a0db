/*
 * Describes one booking price, with its distance, organization, vehicle, rate and price
 * categories; several fields are typed only as Object, and unlike the price models it is not
 * Serializable.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

import com.renratra.lmv.models.customer.etn.Organization;
import com.renratra.lmv.models.customer.etn.VehicleNew;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BookingPrice {
    private List<BookingPriceCategory> bookingPriceCategories;
    private Object bookingPriceHandlingUnits;
    private List<Object> bookingPriceInsurances;
    private Object dHierarchy;
    private Object dLocationId;
    private float distance;
    private Object id;
    private Organization organization;
    private Object pHierarchy;
    private Object pLocationId;
    /**
     * Resolves to the Rate type in this quickbook package, not the one in the price package, since
     * nothing imports the latter.
     */
    private Rate rate;
    private String rateType;
    private VehicleNew vehicle;

}
