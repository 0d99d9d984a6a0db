/*
 * Maps a JSON object keyed by the digits 1 to 5 onto named fields: 1 pickup or drop, 2 gate in, 3
 * gate out, 4 in transit, 5 pod. Changing a key would silently put a value in the wrong field.
 */
package com.renratra.lmv.models.driver;

import com.google.gson.annotations.SerializedName;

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
public class StatusValues {
    private @Getter @SerializedName("1") String pickupOrDrop;
    private @Getter @SerializedName("2") String gateIn;
    private @Getter @SerializedName("3") String gateOut;
    private @Getter @SerializedName("4") String inTransit;
    private @Getter @SerializedName("5") String pod;
}
