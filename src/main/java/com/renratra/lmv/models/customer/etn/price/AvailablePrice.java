/*
 * Describes one priced offer, tying carrier, vehicle, currency, break prices and a price detail to
 * numeric total and sort prices.
 */
package com.renratra.lmv.models.customer.etn.price;

import com.renratra.lmv.models.customer.etn.BreakPrice;
import com.renratra.lmv.models.customer.etn.Carrier;
import com.renratra.lmv.models.customer.etn.Currency;
import com.renratra.lmv.models.customer.etn.PriceDetail;
import com.renratra.lmv.models.customer.etn.Vehicle;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class AvailablePrice implements Serializable {
    private List<BreakPrice> breakPrices;
    private Carrier carrier;
    private Currency currency;
    private PriceDetail priceDetail;
    /**
     * Object accepts any value shape here, so cast only after checking its runtime type.
     */
    private Object serviceType;
    /**
     * Kept apart from totalPrice; both are boxed Doubles that can be null, so check them before
     * unboxing or comparing.
     */
    private Double sortPrice;
    private Double totalPrice;
    private String type;
    private Vehicle vehicle;

}
