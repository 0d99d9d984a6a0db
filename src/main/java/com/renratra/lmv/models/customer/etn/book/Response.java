/*
 * Serializable Lombok result holder with a success flag, a message, extra info, an error code of
 * any type and a long data value.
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
public class Response implements Serializable {
    private String additionalInfo;
    /**
     * Primitive long, so it reads 0 when unset.
     */
    private long data;
    private Object errorCode;
    private String message;
    private Boolean success;
}
