/*
 * Describes an offering from a Carrier with its Service, currency, type, ref and id, plus
 * Lombok-generated accessors, constructors, builder and toString.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

import com.renratra.lmv.models.customer.etn.Carrier;
import com.renratra.lmv.models.customer.etn.Currency;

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
public class Offering implements Serializable {

    private Carrier carrier;
    private Currency currency;
    /**
     * Kept as a list of Long values rather than a single date object, as is expiryDate.
     */
    private List<Long> effectiveDate;
    private List<Long> expiryDate;
    private Long id;
    private String ref;
    private Service service;
    private String type;
}
