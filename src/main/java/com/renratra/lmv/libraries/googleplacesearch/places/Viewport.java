/*
 * Holds a serializable bounding box that pairs a Northeast and a Southwest corner. Lombok
 * generates its members, and convertPlace never fills it.
 */
package com.renratra.lmv.libraries.googleplacesearch.places;

import com.google.gson.annotations.Expose;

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
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Viewport implements Serializable {
    @Expose
    private Northeast northeast;
    @Expose
    private Southwest southwest;
}
