/*
 * Mutable record of one booking: ids, status strings, carrier and customer names, price, volume
 * and weight, plus nested Currency and Routings objects. Lombok supplies its constructors,
 * builder, accessors and toString.
 */
package com.renratra.lmv.models.customer.etn.orderslist;

import com.renratra.lmv.models.customer.etn.Currency;
import com.renratra.lmv.models.customer.etn.Routings;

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
public class ListBooking implements Serializable {
    /**
     * Boolean and Double wrappers stay null when unset, unlike the primitive doubles in Data.
     */
    private Boolean allowCutOffEdit;
    private Long bookingId;
    private String bookingRefId;
    /**
     * Typed Object, like shipperName, so holders must cast it.
     */
    private Object cargoType;
    private String carrierLineStatus;
    private String carrierName;
    private String createBy;
    private Currency currency;
    private String customerName;
    private String draftStep;
    private String lineStatus;
    private Routings listRouting;
    private String overallStatus;
    private Double price;
    private Boolean quickBook;
    private Object shipperName;
    private Double volume;
    private Double weight;

}
