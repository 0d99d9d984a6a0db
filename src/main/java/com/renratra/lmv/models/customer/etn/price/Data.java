/*
 * Carries one record's details as plain mutable fields, from flags and status strings to prices,
 * contacts, routings and the user. Because it is Serializable and Lombok supplies accessors, a
 * toString and a builder, it can be filled field by field or built in one call.
 */
package com.renratra.lmv.models.customer.etn.price;

import com.renratra.lmv.models.customer.etn.Addon;
import com.renratra.lmv.models.customer.etn.BookingDetail;
import com.renratra.lmv.models.customer.etn.Contacts;
import com.renratra.lmv.models.customer.etn.Currency;
import com.renratra.lmv.models.customer.etn.EtnUser;
import com.renratra.lmv.models.customer.etn.Routings;

import java.io.Serializable;
import java.util.List;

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
@AllArgsConstructor
@NoArgsConstructor
public class Data implements Serializable {

    private List<Addon> addons;
    private Boolean allowCutOffCancel;
    private Boolean allowCutOffEdit;
    private Boolean allowSplit;
    private Boolean applyCounterPrice;
    private List<AvailablePrice> availablePrices;
    private Boolean availableSendBroadcast;
    /**
     * These lists hold untyped elements, so any reader must cast each entry itself.
     */
    private List<Object> basePrice;
    private List<BookingDetail> bookingDetails;
    private List<Object> bookingPrices;
    private Boolean cargoTotal;
    private String cargoType;
    private String carrierLineStatus;
    private String carrierLineStatusTransKey;
    private Contacts contacts;
    private String createBy;
    private Currency currency;
    private String draftStep;
    private Boolean hasCustomForms;
    private Boolean hasEpod;
    private Boolean hasTruckwayBill;
    private Boolean haveCounterPrice;
    private Long id;
    private Boolean invalidDate;
    private Boolean needUpdateRateEngine;
    private String overallStatus;
    private String overallStatusTransKey;
    private Boolean quickBook;
    private String refId;
    private Routings routings;
    private String shipperLineStatus;
    private String shipperLineStatusTransKey;
    private Boolean showCounterPricePopup;
    /**
     * A primitive, so an unset value reads as 0.0, while every boxed field here stays null.
     */
    private double totalQuantity;
    private EtnUser user;
}
