/*
 * Holds a unit of measure's code, short code, description, translation key and type, as a Lombok
 * bean with generated accessors, toString, builder and constructors.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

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
public class Uom implements Serializable {
    private String code;
    private String description;
    private Long id;
    private String shortCode;
    private String transDescriptionKey;
    private String type;
}
