/*
 * Records vehicle choices as a title plus boxed flags that stay null until set.
 */
package com.renratra.lmv.models.customer.etn;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Builder
public class Vehicle implements Serializable {
    private Boolean dedicatedVehicle;
    /**
     * Typed as Object, so any value fits and readers must cast it.
     */
    private Object sizeWheels;
    private String title;
    private Boolean useRecommended;

}
