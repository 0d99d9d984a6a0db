/*
 * Lombok-built holder for one row's fields, all kept as strings.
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
 * One packaging-unit row of the quick-book form. Values are kept as the typed text; the totals
 * parse them as whole numbers.
 */
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class PackagingUnit implements Serializable {
    private String handlingUnit;
    /**
     * Text that is empty or not a number is stored unchanged; only the parsing of the totals has
     * to cope with it.
     */
    private String length;
    private String width;
    private String height;
    private String weight;
    private String quantity;
}
