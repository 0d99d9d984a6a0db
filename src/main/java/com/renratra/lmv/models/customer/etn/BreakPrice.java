/*
 * Lombok-generated holder pairing a price with its item name and keys; unlike the other models
 * here it does not implement Serializable.
 */
package com.renratra.lmv.models.customer.etn;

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
public class BreakPrice {
    private String key;
    private double price;
    private String priceItemName;
    private String translationNameKey;
}
