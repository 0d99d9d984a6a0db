/*
 * Mutable holder for a location's code, name, zone, offset and related ids. Lombok generates its
 * constructors, builder, getters, setters and toString, and it implements Serializable.
 */
package com.renratra.lmv.models.customer.etn.orderslist;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CountryLocation implements Serializable {
    private String code;
    /**
     * Any value fits in these Object fields, so callers must cast before use.
     */
    private Object country;
    private String countryAbbreviation;
    private Long currencyId;
    private String geoLevel;
    private Object geoLevelTransKey;
    private Long id;
    private String name;
    private String offset;
    private String zone;

}
