/*
 * Single-letter string codes for delivery and pickup, compared as plain strings.
 */
package com.renratra.lmv.models.driver.shipments.stops;

public class ShipmentStopDetailStatus {

    /**
     * The delivery.
     */
    public static final String DELIVERY = "D";

    /**
     * The pickup.
     */
    public static final String PICKUP = "P";

}
