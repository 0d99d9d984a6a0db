/*
 * Package-private holder pairing a shipment with a stop detail. The two fields are plain
 * references, set and read through getters and setters with no checks.
 */
package com.renratra.lmv.adapters.driver;

import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;

class CombinedData {
    Shipment shipment;
    ShipmentStopDetail detail;

    public Shipment getShipment() {
        return shipment;
    }

    public void setShipment(Shipment shipment) {
        this.shipment = shipment;
    }

    public ShipmentStopDetail getDetail() {
        return detail;
    }

    public void setDetail(ShipmentStopDetail detail) {
        this.detail = detail;
    }
}
