/*
 * Holds a customer profile as Gson reads it. Most field names are snake_case and match the JSON
 * keys directly, and only childId is renamed through @SerializedName. Every value is a String,
 * including coordinates and timestamps, so callers must parse numbers or dates themselves. Lombok
 * supplies the builder, constructors, setters and toString, and the getters are written out by
 * hand.
 */
package com.renratra.lmv.models.customer.lmv.customer;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Setter
public class Customer {


    private String id;
    private String name;
    private String phone;
    private String location;
    private String address;
    private String pincode;
    private String img;
    private String email_id;
    private String password;
    private String user_id;
    private String status;
    private String gcm_id;
    private String createdon;
    private String updatedon;
    /**
     * Latitude and longitude arrive as text. A missing key leaves them null, and a non-numeric
     * value fails only where a caller parses it.
     */
    private String lat;
    private String lng;
    private String country;
    private String mobile_no;
    private String currency;

    /**
     * Java names this field childId while its JSON key is child_id, unlike the snake_case names
     * above.
     */
    @SerializedName("child_id")
    private String childId;

    private String timezone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getImg() {
        return img;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getPassword() {
        return password;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getStatus() {
        return status;
    }

    public String getGcm_id() {
        return gcm_id;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCountry() {
        return country;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getCurrency() {
        return currency;
    }

    public String getChildId() {
        return childId;
    }

    public String getTimezone() {
        return timezone;
    }
}
