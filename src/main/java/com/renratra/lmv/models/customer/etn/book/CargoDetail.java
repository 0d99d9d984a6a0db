/*
 * Serializable Lombok holder of three cargo totals as doubles; when built without values each
 * total defaults to 0.0.
 */
package com.renratra.lmv.models.customer.etn.book;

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
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CargoDetail implements Serializable {
    private double totalQuantity;
    private double totalVolumn;
    private double totalWeight;
}
