/*
 * Wraps a quick-book reply with a success flag, message, error code and Data payload.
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
public class QuickBookResponse implements Serializable {

    private String additionalInfo;
    private Data data;
    private Object errorCode;
    private String message;
    /**
     * A Boolean wrapper, so it may be null, and Lombok names its getter getSuccess.
     */
    private Boolean success;
}
