/*
 * Holds one customer shipment order: pickup and drop endpoints, goods measures, consignor and
 * consignee contacts, cargo choices and packaging units. Lombok generates the accessors, builder,
 * constructors and toString, and Gson serialization uses the field names except where annotated.
 */
package com.renratra.lmv.models.customer.etn;

import android.location.Address;

import com.google.gson.annotations.SerializedName;
import com.vanillaplacepicker.data.VanillaAddress;

import java.io.Serializable;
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
@Getter
public class Order implements Serializable {
    private String pickupCompany;
    private String pickupDate;
    private String pickupAddressLine1;
    private String pickupCity;
    private String pickupPin;
    private String pickupCountry;
    private String dropCompany;
    private String dropDate;
    private String dropAddressLine1;
    private String dropCity;
    private String dropPin;
    private String dropCountry;
    private String quantity;
    private String volume;
    private String weight;
    private String shipmentOption;
    private String consignorName;
    private String consignorPhone;
    private String consignorEmail;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeEmail;
    private String valueOfGoods;

    /**
     * Gson reads and writes this under the key "plat", and the other three coordinates use "plng",
     * "dlat" and "dlng", so JSON must carry these short keys.
     */
    @SerializedName("plat")
    private String pickupLatitude;

    @SerializedName("plng")
    private String pickupLongitude;

    @SerializedName("dlat")
    private String dropLatitude;

    @SerializedName("dlng")
    private String dropLongitude;

    private int currentTab;
    private String cargo;
    private List<String> cargoes;
    private List<String> addOns;
    private String vehicleType;
    private List<PackagingUnit> units;
    /**
     * Marked transient, so Java serialization and Gson's defaults skip both Address fields, and
     * they come back null after a round trip.
     */
    private transient Address pickupAddress;
    private transient Address dropAddress;
    /**
     * Not transient, unlike the Address fields, so these place objects stay in serialized output.
     */
    private VanillaAddress pickupPlace;
    private VanillaAddress dropPlace;
}
