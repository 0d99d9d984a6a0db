/*
 * Wraps an EtnUser payload in the same envelope fields as the other responses, with each field
 * marked @Expose for Gson.
 */
package com.renratra.lmv.models.customer.etn.profile;

import com.renratra.lmv.models.customer.etn.EtnUser;
import com.google.gson.annotations.Expose;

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
public class UserResponse implements Serializable {

    @Expose
    private String additionalInfo;
    @Expose
    private EtnUser data;
    /**
     * Primitive, so it reads 0.0 when never set rather than null.
     */
    @Expose
    private double errorCode;
    @Expose
    private String message;
    @Expose
    private Boolean success;

}
