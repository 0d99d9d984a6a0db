/*
 * Describes the destination end of a Lane as a code, name, geo level and id, plus loosely typed
 * Object fields; Lombok supplies accessors, constructors and a builder.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Destination {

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
