/*
 * Holds one postal-code entry with its city, province and district names, as a Lombok bean whose
 * no-args constructor and setters let Gson fill it.
 */
package com.renratra.lmv.models.customer.etn.postalcode;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class DistrictsByPostalCode implements Serializable {
    @Expose
    private String city;
    @Expose
    private List<String> districts;
    @Expose
    private String postalCode;
    @Expose
    private String province;
}
