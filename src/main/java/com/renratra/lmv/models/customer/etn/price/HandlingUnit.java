/*
 * Describes a handling unit by its type, quantity, weight and three dimensions.
 */
package com.renratra.lmv.models.customer.etn.price;

import java.io.Serializable;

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
public class HandlingUnit implements Serializable {

    /**
     * Every field is boxed, so an unset value stays null rather than zero.
     */
    private Double height;
    private Double length;
    private Long quantity;
    private String type;
    private Double weight;
    private Double width;
}
