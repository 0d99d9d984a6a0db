/*
 * Top-level envelope of the live reply, pairing a numeric status with the Data payload; both stay
 * null when the JSON omits them.
 */
package com.renratra.lmv.models.customer.lmv.customer.live;

import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Response {
    @Expose
    private Data data;
    @Expose
    private Long status;

    public void setData(Data data) {
        this.data = data;
    }

    public void setStatus(Long status) {
        this.status = status;
    }
}
