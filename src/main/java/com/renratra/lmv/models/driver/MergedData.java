/*
 * Pairs a Shipment with a ShipmentStop plus an int position, so both can be handled as one
 * combined item.
 */
package com.renratra.lmv.models.driver;

import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class MergedData {
    @Getter
    private Shipment shipment;
    @Getter
    private ShipmentStop shipmentStop;
    @Getter
    private int position;

    /**
     * Leaves position at its default 0; call setPosition afterwards when the order matters.
     */
    public MergedData(Shipment shipment,ShipmentStop shipmentStop) {
        this.shipment=shipment;
        this.shipmentStop=shipmentStop;
    }
}
