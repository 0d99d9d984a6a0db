/*
 * Lombok generates the builder, getters, setters, toString and both constructors for this
 * serializable holder of one customer booking record. Fields are plain storage with no validation.
 */
package com.renratra.lmv.models.customer.etn.booking;

import com.renratra.lmv.models.customer.etn.Addon;
import com.renratra.lmv.models.customer.etn.BookingDetail;
import com.renratra.lmv.models.customer.etn.Contacts;
import com.renratra.lmv.models.customer.etn.Promotion;
import com.renratra.lmv.models.customer.etn.Routings;
import com.renratra.lmv.models.customer.etn.Vehicle;
import com.renratra.lmv.models.driver.User;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Fields not set on the builder stay null, or 0.0 for the primitive doubles.
 */
@Builder
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Data implements Serializable {
    /**
     * Lombok's getter and setter pass this list reference through without copying.
     */
    private List<Addon> addons;
    /**
     * Boxed Booleans can be null as well as false, and Lombok names their getters with get, not
     * is.
     */
    private Boolean allowCutOffCancel;
    private Boolean allowCutOffEdit;
    private Boolean allowSplit;
    private Boolean applyCounterPrice;
    private Boolean availableSendBroadcast;
    private List<BookingDetail> bookingDetails;
    private Boolean cargoTotal;
    private String cargoType;
    private String carrierLineStatus;
    private String carrierLineStatusTransKey;
    private Contacts contacts;
    private String createBy;
    private String draftStep;
    private Boolean hasCustomForms;
    private Boolean hasEpod;
    private Boolean hasTruckwayBill;
    private Boolean haveCounterPrice;
    private Long id;
    private Long promotionId;
    /**
     * As a primitive, an unset value reads as 0.0, just like a real zero.
     */
    private double promotionPrice;
    private Promotion promotion;
    private Boolean invalidDate;
    private String lineStatus;
    private Boolean needUpdateRateEngine;
    private String overallStatus;
    private String overallStatusTransKey;
    private double price;
    private Boolean quickBook;
    private String refId;
    private Routings routings;
    private String shipperLineStatus;
    private String shipperLineStatusTransKey;
    private Boolean showCounterPricePopup;
    private double totalQuantity;
    private User user;
    private Vehicle vehicle;

}
