/*
 * Carries one live tracking snapshot for a vehicle: driver contact, start and end places,
 * position, speeds and times. Lombok generates getters, a builder and both constructors, and the
 * setters let callers change single fields after reading.
 */
package com.renratra.lmv.models.customer.lmv.customer.live;

import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter

@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Livedata {
    /**
     * This is a boxed Long, so it stays null when the key is absent, and a non-integer JSON value
     * makes Gson's read fail.
     */
    @Expose
    private Long avgspeed;
    @Expose
    private String drivermobile;
    @Expose
    private String drivername;
    @Expose
    private String eplace;
    /**
     * Coordinates are held as strings, so callers must parse them before any arithmetic.
     */
    @Expose
    private String lat;
    @Expose
    private String lng;
    @Expose
    private String speed;
    @Expose
    private String splace;
    @Expose
    private String stime;
    @Expose
    private String timestamp;
    @Expose
    private String vehicle;

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }

    /**
     * This field is declared last, so bearing is the final parameter of the all-args constructor,
     * which follows field order.
     */
    @Expose
    private String bearing;

    public void setAvgspeed(Long avgspeed) {
        this.avgspeed = avgspeed;
    }

    public void setDrivermobile(String drivermobile) {
        this.drivermobile = drivermobile;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public void setEplace(String eplace) {
        this.eplace = eplace;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSplace(String splace) {
        this.splace = splace;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
