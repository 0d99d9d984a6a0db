/*
 * Describes a service by id, name, reference and service type, as a Lombok bean with accessors,
 * builder and constructors.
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
public class Service implements Serializable {
    private Long id;
    private String name;
    /**
     * This is a primitive double, so an unset value reads 0.0.
     */
    private double numOfLane;
    private String ref;
    private ServiceTypeModel serviceTypeModel;
}
