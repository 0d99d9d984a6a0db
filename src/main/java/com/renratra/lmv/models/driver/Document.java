/*
 * Pairs an image string with an Android framework Address.
 */
package com.renratra.lmv.models.driver;

import android.location.Address;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
@Builder
public class Document {

    private String image;

    /**
     * Lombok's generated toString prints this through the Address class's own toString.
     */
    private Address address;
}
