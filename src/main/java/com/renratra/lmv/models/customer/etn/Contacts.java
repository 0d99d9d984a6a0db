/*
 * Groups a consignee and a consignor Contact into one Serializable, Lombok-built object.
 */
package com.renratra.lmv.models.customer.etn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class Contacts implements Serializable {
    /**
     * Gson maps the upper-case JSON keys CONSIGNEE and CONSIGNOR onto these fields, and a missing
     * key leaves its field null.
     */
    @SerializedName("CONSIGNEE")
    private Contact consignee;
    @SerializedName("CONSIGNOR")
    private Contact consignor;
}
