/*
 * Groups the parts of a quick booking to save: lists of add-ons and prices, plus contacts,
 * routings and vehicle objects, with Lombok generating accessors, toString, builder and
 * constructors.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

import com.renratra.lmv.models.customer.etn.Addon;
import com.renratra.lmv.models.customer.etn.Contacts;
import com.renratra.lmv.models.customer.etn.Routings;
import com.renratra.lmv.models.customer.etn.VehicleNew;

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
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SaveQuickBook implements Serializable {
    /**
     * The builder and the no-argument constructor leave both lists null, not empty.
     */
    private List<Addon> addons;
    private Contacts contacts;
    private List<BookingPrice> prices;
    private Routings routings;
    private VehicleNew vehicle;
}
