/*
 * Holds a response envelope around a Data payload; Lombok generates the accessors, builder,
 * toString and both constructors.
 */
package com.renratra.lmv.models.customer.etn.price;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@SuppressWarnings("serial")
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PriceResponse implements Serializable {
    private String additionalInfo;
    private Data data;
    private Object errorCode;
    private String message;
    /**
     * Boxed, so it can be null, and Lombok names its getter getSuccess.
     */
    private Boolean success;

}
