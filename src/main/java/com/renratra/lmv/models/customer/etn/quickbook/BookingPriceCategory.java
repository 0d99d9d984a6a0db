/*
 * Holds one priced category line: buy rate, quantity, total, margin, currency and unit of measure.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

import com.renratra.lmv.models.customer.etn.Currency;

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
public class BookingPriceCategory {
    private double buyRate;
    private double category;
    private Currency currency;
    /**
     * Typed as Object, unlike the double knMarginPercent, so any value or null fits.
     */
    private Object knMarginAbs;
    private double knMarginPercent;
    private double quantity;
    private double totalPrice;
    private Uom uom;

}
