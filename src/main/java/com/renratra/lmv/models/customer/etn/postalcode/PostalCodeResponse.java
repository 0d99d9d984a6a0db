/*
 * Wraps the answer to a postal-code lookup: a success flag, message and error code around one page
 * of DistrictsByPostalCode entries, with counters for the page position and totals.
 */
package com.renratra.lmv.models.customer.etn.postalcode;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class PostalCodeResponse implements Serializable {
    @Expose
    private String additionalInfo;
    @Expose
    private Long currentElement;
    @Expose
    private Long currentPage;
    @Expose
    private List<DistrictsByPostalCode> dataList;
    /**
     * Typed as Object so any JSON shape is accepted; Gson then yields a String, Double, List or
     * Map, so callers must check the runtime type before use.
     */
    @Expose
    private Object errorCode;
    @Expose
    private String message;
    @Expose
    private Long pageSize;
    @Expose
    private Boolean success;
    @Expose
    private Long totalElements;
    @Expose
    private Long totalPage;
}
