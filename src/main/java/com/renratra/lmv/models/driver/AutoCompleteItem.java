/*
 * Gson holder for a suggestion's id, name and cid, with Lombok accessors and constructors.
 */
package com.renratra.lmv.models.driver;

import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One suggestion of the customers, parties and refnums look-ups (the "data" array's elements).
 * toString gives the name, which the auto-complete field shows once the suggestion is picked.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class AutoCompleteItem {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String cid;

    /**
     * Views that show an object through toString, such as an ArrayAdapter, display the name here;
     * a null name comes back as null.
     */
    @Override
    public String toString() {
        return name;
    }
}
