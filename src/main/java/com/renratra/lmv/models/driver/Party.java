/*
 * Extends an autocomplete item with address, location id, state and country. It builds a one-line
 * display address from whichever of these parts are filled in.
 */
package com.renratra.lmv.models.driver;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Party extends AutoCompleteItem{
    @Getter
    private String address;
    @SerializedName("location_id") @Getter
    private String locationId;
    @Getter
    private String state;
    @Getter
    private String country;

    /**
     * Joins name, address, state and country in that order with a comma and a space, skipping any
     * that are null, empty or whitespace. For example, name Depot, a blank address, state KA and
     * country India give Depot, KA, India, and all parts blank give an empty string.
     */
    public String getAddressString() {
        List<String> addressParts = new ArrayList<String>();
        if (StringUtils.isNotBlank(getName())) {
            addressParts.add(getName());
        }
        if (StringUtils.isNotBlank(getAddress())) {
            addressParts.add(getAddress());
        }
        if (StringUtils.isNotBlank(getState())) {
            addressParts.add(getState());
        }
        if (StringUtils.isNotBlank(getCountry())) {
            addressParts.add(getCountry());
        }

        return TextUtils.join(", ", addressParts);
    }
}
