/*
 * Holds one price breakdown as a Lombok bean with getters, setters, a builder and both
 * constructors, and no checks or defaults.
 */
package com.renratra.lmv.models.customer.etn;

import com.renratra.lmv.models.customer.etn.price.Rate;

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
public class PriceDetail implements Serializable {
    /**
     * Price amounts are strings, so any arithmetic must parse them first.
     */
    private String addonPrice;
    private String baseTransportationPrice;
    private Boolean fitAddon;
    private Boolean fitTAT;
    private List<Rate> rates;
    private String totalPrice;
}
