/*
 * Wraps a Data payload with a success flag, message, additional info and error code; Lombok
 * generates constructors, builder, accessors and toString.
 */
package com.renratra.lmv.models.customer.etn.orderslist;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class OrdersRequest implements Serializable {
    private String additionalInfo;
    private Data data;
    /**
     * Typed Object, so any value fits here.
     */
    private Object errorCode;
    private String message;
    private Boolean success;

}
