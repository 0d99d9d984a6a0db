/*
 * Holds one order record as plain strings, read from and written to JSON by Gson and built or
 * copied through the builder, constructors, getters and setters that Lombok generates. No field is
 * parsed or checked, so dates, coordinates and pincodes keep the exact text that was sent.
 */
package com.renratra.lmv.models.customer.lmv.customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
@Getter @Setter
public class EBookOrder {
    @Expose
    private String createdon;
    @SerializedName("delivery_city")
    private String deliveryCity;
    @SerializedName("delivery_company")
    private String deliveryCompany;
    @SerializedName("delivery_country")
    private String deliveryCountry;
    @SerializedName("delivery_datetime")
    private String deliveryDatetime;
    @SerializedName("delivery_pincode")
    private String deliveryPincode;
    @Expose
    private String dlat;
    @Expose
    private String dlng;
    @SerializedName("drop_endtime")
    private String dropEndtime;
    @Expose
    private String id;
    @SerializedName("order_id")
    private String orderId;
    /**
     * The JSON key ref_id fills referenceIds, and its value stays a single string even though the
     * field name is plural.
     */
    @SerializedName("ref_id")
    private String referenceIds;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("vendor_name")
    private String vendorName;
    @SerializedName("pickup_city")
    private String pickupCity;
    @SerializedName("pickup_company")
    private String pickupCompany;
    @SerializedName("pickup_country")
    private String pickupCountry;
    @SerializedName("pickup_datetime")
    private String pickupDatetime;
    @SerializedName("pickup_endtime")
    private String pickupEndtime;
    @SerializedName("pickup_pincode")
    private String pickupPincode;
    /**
     * plat and plng, like dlat and dlng above, stay strings, so any numeric use must parse them
     * first.
     */
    @Expose
    private String plat;
    @Expose
    private String plng;
    @Expose
    private String status;

}
