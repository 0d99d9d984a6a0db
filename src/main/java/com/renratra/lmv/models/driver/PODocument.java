/*
 * Describes one document record: its id, document type, creation time, capture coordinates and
 * file url.
 */
package com.renratra.lmv.models.driver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class PODocument {
    @Expose @Getter
    private String createdon;
    @SerializedName("doc_type") @Getter
    private String docType;
    @Expose @Getter
    private String id;
    /**
     * Latitude and longitude are kept as strings, exactly as received, so parse them before any
     * arithmetic.
     */
    @Expose @Getter
    private String latitude;
    @Expose @Getter
    private String longitude;
    @Expose @Getter
    private String url;
}
