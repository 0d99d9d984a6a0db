/*
 * Breaks a base price into buy rate, margins, quantity, rate unit and total.
 */
package com.renratra.lmv.models.customer.etn.price;

import java.io.Serializable;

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
public class BasePriceDetail implements Serializable {
    /**
     * Amounts such as buyRate and total are Strings, so parse them before arithmetic; the
     * Object-typed fields below need a checked cast.
     */
    private String buyRate;
    private Object knMarginAbs;
    private Object knMarginPercent;
    private Object marginAbsolute;
    private String marginPercentage;
    private Double quantity;
    private String rateUnit;
    private String total;
    private Object uomId;
}
