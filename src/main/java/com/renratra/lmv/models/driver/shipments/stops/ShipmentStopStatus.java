package com.renratra.lmv.models.driver.shipments.stops;

/**
 * Plain String codes; comparisons must match case and letter exactly.
 */
public class ShipmentStopStatus {

    /**
     * The not started.
     */
    public static final String NOT_STARTED = "N";

    /**
     * The started.
     */
    public static final String STARTED = "S";

    /**
     * The completed.
     */
    public static final String COMPLETED = "C";
}
