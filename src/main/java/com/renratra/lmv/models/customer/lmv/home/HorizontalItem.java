/*
 * Holds one selectable entry, with an id, a name and an image path, read from JSON by Gson; Lombok
 * generates constructors, accessors, a builder and toString.
 */
package com.renratra.lmv.models.customer.lmv.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
@ToString
public class HorizontalItem implements Serializable {

    @Expose
    private String id;

    /**
     * Gson fills this from the JSON key imgpath, not image.
     */
    @SerializedName("imgpath")
    private String image;

    @Expose
    private String name;

    /**
     * Has no Gson annotation, so whether JSON sets it depends on how the Gson instance is
     * configured.
     */
    private boolean selected;
}
