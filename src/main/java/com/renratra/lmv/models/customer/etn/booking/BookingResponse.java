/*
 * Serializable response envelope with Lombok accessors, constructors and builder, carrying a Data
 * payload alongside a success flag, error code, message and extra info.
 */
package com.renratra.lmv.models.customer.etn.booking;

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
public class BookingResponse implements Serializable {
    private String additionalInfo;
    private Data data;
    private String errorCode;
    private String message;
    /**
     * Boxed, so it can be null, and unboxing it to a boolean then throws NullPointerException.
     */
    private Boolean success;
}
