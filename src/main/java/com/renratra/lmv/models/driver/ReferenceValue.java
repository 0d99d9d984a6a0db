/*
 * Holds one reference id and the value given for it, under the keys reference_id and value.
 * DriverCollection carries an array of these, and Serializable lets that array travel with it.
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

@Builder
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ReferenceValue implements Serializable {
    @Getter @SerializedName("reference_id")
    private String referenceId;
    @Getter @SerializedName("value")
    private String value;
}
