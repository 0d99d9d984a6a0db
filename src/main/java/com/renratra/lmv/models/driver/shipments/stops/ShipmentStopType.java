/*
 * Stop type codes whose values match those in ShipmentStopDetailStatus.
 */
package com.renratra.lmv.models.driver.shipments.stops;

public class ShipmentStopType {

    public static final String PICKUP = "P";

    public static final String DROP = "D";
}
