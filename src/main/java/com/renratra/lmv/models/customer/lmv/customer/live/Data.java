/*
 * Holds the data part of a live reply: one Livedata snapshot, two lists of Result stops and an end
 * date kept as text. Gson can fill it through the no-args constructor.
 */
package com.renratra.lmv.models.customer.lmv.customer.live;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter

@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class Data {
    @Expose
    private Livedata livedata;
    @Expose
    private List<Result> result;
    /**
     * Uses the same Result type as result, so both lists read the same JSON shape.
     */
    @Expose
    private List<Result> endpoints;
    @Expose
    private String enddate;

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setEndpoints(List<Result> endpoints) {
        this.endpoints = endpoints;
    }

    public void setLivedata(Livedata livedata) {
        this.livedata = livedata;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }
}
