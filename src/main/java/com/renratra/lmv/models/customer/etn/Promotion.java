/*
 * Carries one promotion as a Lombok bean with a builder, both constructors, getters and setters,
 * linking a currency and an organization to discount rules and limits.
 */
package com.renratra.lmv.models.customer.etn;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Builder
public class Promotion implements Serializable {
    /**
     * Primitive doubles read 0.0 when never set, whereas boxed fields such as discount and id read
     * null.
     */
    private double active;
    private Currency currency;
    private Double discount;
    private String discountType;
    /**
     * Each date is a list of Long values rather than one number.
     */
    private List<Long> effectiveDate;
    private List<Long> expiryDate;
    private Long id;
    private double minimumPrice;
    private double minimumVolume;
    private double minimumWeight;
    private Organization organization;
    private String organizationRef;
    private double redemptionLeft;
    private String redemptionLimit;
    private String ref;
    private String type;

}
