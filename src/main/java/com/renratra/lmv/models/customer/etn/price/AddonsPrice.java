/*
 * Prices one add-on by its id, with the amount held as a String and a type label beside it.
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
public class AddonsPrice implements Serializable {
    private Long addonId;
    private String price;
    private String type;

}
