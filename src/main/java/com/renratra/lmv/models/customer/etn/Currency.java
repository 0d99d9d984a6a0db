/*
 * Lombok-built holder for a currency's numeric id and display code.
 */
package com.renratra.lmv.models.customer.etn;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Currency of an eTN price, promotion or booking (the code is shown beside prices, e.g. "THB").
 * The id is the one the country records refer to as currencyId.
 */
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class Currency implements Serializable {
    /**
     * This is boxed, so a currency built without an id holds null rather than 0.
     */
    private Long id;
    private String code;
}
