/*
 * Serializable Lombok data holder for add-on choices: it carries a list of Addon objects plus
 * flags and text, with getters, setters, toString, both constructors and a builder generated.
 */
package com.renratra.lmv.models.customer.etn.book;

import com.renratra.lmv.models.customer.etn.Addon;

import java.io.Serializable;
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
public class AddonRequest implements Serializable {
    private String activeSwitchesAddons;
    private String activeSwitchesUponDelivery;
    private List<Addon> addons;
    private String hasCustomForms;
    private String hasEpod;
    private String hasTruckwayBill;
    /**
     * Primitive, so an id that is never set reads as 0, never null.
     */
    private long id;
    private String key;
    private String requestNewAddons;
    private String shipperInstruction;
    private String step;
}
