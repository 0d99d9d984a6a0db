/*
 * Holds one device location fix together with the user, device, battery, driver, vehicle and trip
 * it belongs to. It is Serializable and built through Lombok, but it has no Lombok ToString. Its
 * handwritten toString is therefore its only text form, and that form is a JSON-style object
 * string.
 */
package com.renratra.lmv.models.driver;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
public class CustomLocation implements Serializable {
    private int id;

    private float accuracy;

    private double altitude;

    private float bearing;

    private float bearingAccuracyDegrees;

    private double latitude;

    private double longitude;

    private String provider;

    private float speed;

    private float speedAccuracyMetersPerSecond;

    /**
     * Written unquoted, as a plain long, in the toString output.
     */
    private long time;

    private float verticalAccuracyMeters;

    private String user_id;

    private String imei;

    private String battery;

    private String driver_id;

    private String vehicle_id;

    private String trip_id;

    @Override
    public String toString() {

        // Keys come out in a fixed order. Numeric fields are written bare and string fields go
        // inside double quotes. A null string therefore prints as quoted text rather than JSON
        // null: with provider null, the output holds "provider":"null".
        return "{" +
                "\"id\":" + id +
                ",\"accuracy\":" + accuracy +
                ",\"altitude\":" + altitude +
                ",\"bearing\":" + bearing +
                ",\"bearingAccuracyDegrees\":" + bearingAccuracyDegrees +
                ",\"latitude\":" + latitude +
                ",\"longitude\":" + longitude +
                ",\"provider\":\"" + provider + "\"" +
                ",\"speed\":" + speed +
                ",\"speedAccuracyMetersPerSecond\":" + speedAccuracyMetersPerSecond +
                ",\"time\":" + time +
                ",\"verticalAccuracyMeters\":" + verticalAccuracyMeters +
                ",\"user_id\":\"" + user_id + "\"" +
                ",\"imei\":\"" + imei + "\"" +
                ",\"battery\":\"" + battery + "\"" +
                ",\"driver_id\":\"" + driver_id + "\"" +
                ",\"vehicle_id\":\"" + vehicle_id + "\"" +
                ",\"trip_id\":\"" + trip_id + "\"" +
                '}';
    }
}
