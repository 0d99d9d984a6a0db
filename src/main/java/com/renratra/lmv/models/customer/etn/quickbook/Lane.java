/*
 * Links a Source to a Destination with service and type ids and timing values, built and read
 * through Lombok-generated members.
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
public class Lane implements Serializable {

    private Object day;
    private Destination destination;
    /**
     * Declared double, unlike the Long sourceTypeId, so it defaults to 0.0 instead of null.
     */
    private double destinationTypeId;
    private Object hour;
    private Long id;
    private Object min;
    private String ref;
    private Long serviceId;
    private double serviceTime;
    private Source source;
    private Long sourceTypeId;
    private Object spotRateMargin;
}
