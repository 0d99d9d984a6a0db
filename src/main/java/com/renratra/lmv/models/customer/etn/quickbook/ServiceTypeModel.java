/*
 * Holds a service type's id, name and translation name key; Lombok generates its accessors,
 * toString, builder and constructors, and the all-argument constructor takes the fields in
 * declared order.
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
public class ServiceTypeModel implements Serializable {
    private Long id;
    private String name;
    private String translationNameKey;
}
