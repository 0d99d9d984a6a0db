/*
 * Plain data holder for one trip record. Lombok generates its accessors, toString, builder and
 * constructors, and Gson maps JSON keys straight to field names except for recent_status.
 */
package com.renratra.lmv.models.customer.lmv.customer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The all-args constructor takes its parameters in field declaration order, so reordering or
 * inserting fields changes its signature for every positional caller.
 */
@Setter

@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
@Builder
public class Trips implements Serializable {
    /**
     * Every field is a String, so callers must parse or convert any numeric or date-like values
     * themselves.
     */
    private String distance;
    private String pod;
    private String shipweight;
    private String signature;
    private String stime;
    private String startdate;
    private String elng;
    private String duration;
    private String trip_type;
    private String shipmentid;
    private String shift_id;
    private String astatus;
    private String id;
    private String scity;
    private String shipvolume;
    private String dcity;
    private String numpkgs;
    private String slng;
    private String splace;
    private String enddate;
    private String eplace;
    private String material;
    private String user_id;
    private String elat;
    private String sno;
    private String etime;
    private String slat;
    private String order_id;
    private String ref_id;
    private String saddress;
    private String daddress;

    /**
     * Gson reads and writes this field under the JSON key recent_status rather than recentStatus.
     */
    @SerializedName("recent_status")
    private String recentStatus;
}
