/*
 * Lombok holder for the driver session, with Gson mapping its snake_case fields directly to the
 * JSON keys.
 */
package com.renratra.lmv.models.driver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The driver as driverapiv5/driverlogin sends it, kept as the user session. Field names are the
 * JSON keys; password is the plain text typed at login, set by the app.
 */
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class User implements Serializable {

    /**
     * id and user_id are different values: ScreenStateService sends id as driver_id and user_id as
     * user_id with each fix.
     */
    private String id;
    private String user_id;
    private String name;
    private String city;
    private String age;
    private String contact_num;
    private String driving_licence_num;
    private String driving_since;
    private String vehicle;
    private String vehicle_id;
    /**
     * The customs check in ScreenStateService reads trip_id and border_type together, and a screen
     * opens only when both are non-empty.
     */
    private String trip_id;
    private String timezone;
    private String countrycode;
    /**
     * This is held in plain text inside the session object.
     */
    private String password;

    @SerializedName("status_datetime_type")
    private String statusDatetimeType;

    @SerializedName("border_type")
    private String borderType;
}
