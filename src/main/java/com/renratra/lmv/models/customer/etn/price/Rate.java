/*
 * Carries one rate: its prices, grade, type and id, with lists of addon prices, base price details
 * and handling units. Lombok generates the boilerplate.
 */
package com.renratra.lmv.models.customer.etn.price;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@SuppressWarnings("serial")
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Rate implements Serializable {
    private List<AddonsPrice> addonsPrice;
    /**
     * Stored as a String, as is totalPrice, so callers must parse it before doing arithmetic.
     */
    private String basePrice;
    private List<BasePriceDetail> basePriceDetails;
    private String carrierGrade;
    private List<HandlingUnit> handlingUnits;
    private double rateId;
    private String rateType;
    private String totalPrice;

}
