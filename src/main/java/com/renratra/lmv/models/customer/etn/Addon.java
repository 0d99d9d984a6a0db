/*
 * Mutable data holder for an add-on. Lombok generates its builder, no-argument and all-argument
 * constructors, getters, setters and toString, and being Serializable it can be written to object
 * streams.
 */
package com.renratra.lmv.models.customer.etn;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class Addon implements Serializable {
    private long addonId;
    private String addonName;
    /**
     * Boxed Boolean flags stay null when unset, so unboxing one without a null check throws
     * NullPointerException, while the two long ids default to 0.
     */
    private Boolean check;
    private String currencyId;
    private String description;
    private Boolean forDelivery;
    private Boolean forPickup;
    private Boolean hasDelivery;
    private Boolean hasInsurance;
    private Boolean hasNumber;
    private Boolean hasPickup;
    private Boolean hasValue;
    private long id;
    private String key;
    private String labelOfValue;
    private String name;
    private Boolean required;
    private Boolean service;
    private String translationDesKey;
    private String translationLabelKey;
    private String translationNameKey;
    private String valueOfGoods;
}
