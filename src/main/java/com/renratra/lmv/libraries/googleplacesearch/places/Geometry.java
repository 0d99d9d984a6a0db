/*
 * Holds a serializable location together with a viewport. Lombok generates the accessors, the
 * builder and both constructors, and @Expose marks the fields for Gson.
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
public class Geometry implements Serializable {
    @Expose
    private Location location;
    @Expose
    private Viewport viewport;
}
