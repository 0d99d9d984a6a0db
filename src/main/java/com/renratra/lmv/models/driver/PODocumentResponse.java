/*
 * Wraps a list of PODocument records with a numeric status, matching a response body made of data
 * plus status.
 */
package com.renratra.lmv.models.driver;

import com.google.gson.annotations.Expose;

import java.util.List;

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
public class PODocumentResponse {
    @Expose @Getter
    private List<PODocument> data;
    /**
     * Boxed Long, not long, so a missing status stays null instead of reading as 0.
     */
    @Expose @Getter
    private Long status;
}
