/*
 * Serializable Lombok data holder for a chosen cargo type, kept both as text and as a numeric id,
 * plus an id, key and step.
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
public class CargoRequest implements Serializable {
    private String cargoType;
    private long cargoTypeId;
    private String cargoTypeName;
    private long id;
    private String key;
    private String step;
}
