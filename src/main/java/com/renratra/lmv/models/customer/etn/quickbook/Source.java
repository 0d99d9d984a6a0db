/*
 * Describes a location by code, name, id and geo level, with country, currency, offset and zone
 * held as untyped Object fields; Lombok generates accessors, toString, builder and constructors.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Source implements Serializable {
    private String code;
    private Object country;
    private Object countryAbbreviation;
    private Object currencyId;
    private String geoLevel;
    private Object geoLevelTransKey;
    private Long id;
    private String name;
    private Object offset;
    private Object zone;
}
