/*
 * Carries the payload that QuickBookResponse exposes through its data field; Lombok generates
 * accessors, both constructors, a builder and toString.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

import com.renratra.lmv.models.customer.etn.BreakPrice;
import com.renratra.lmv.models.customer.etn.Currency;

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
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Data {

    private List<BookingPrice> bookingPrices;
    private List<BreakPrice> breakPrices;
    private Currency currency;
    private Object noAvailablePrice;
    private Boolean notFitWithPromotion;
    /**
     * Primitive, so an unset price reads 0.0, never null.
     */
    private double price;
    private String refId;
}
