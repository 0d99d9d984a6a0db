/*
 * Lombok generates the getters, setters, both constructors, builder and toString for this mutable,
 * serializable carrier of an id, key, Routings value and step.
 */
package com.renratra.lmv.models.customer.etn.book;

import com.renratra.lmv.models.customer.etn.Routings;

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
public class RoutingRequest implements Serializable {
    /**
     * Primitive, so an instance built without setting it reads 0, not null.
     */
    private long id;
    private String key;
    private Routings routings;
    private String step;
}
