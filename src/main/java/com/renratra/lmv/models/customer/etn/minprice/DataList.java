/*
 * Carries one minimum-price entry: discount and its type, effective and expiry dates as strings,
 * minimum volume and weight, redemption limit and count left, and the owning organization and
 * currency.
 */
package com.renratra.lmv.models.customer.etn.minprice;

import com.renratra.lmv.models.customer.etn.Currency;
import com.renratra.lmv.models.customer.etn.Organization;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class DataList implements Serializable {
	/**
	 * A primitive double stays 0 when never set, while boxed fields such as discount and id stay
	 * null.
	 */
	private double active;
	private Currency currency;
	private Double discount;
	private String discountType;
	private String effectiveDate;
	private String expiryDate;
	private Long id;
	private Object minimumPrice;
	private double minimumVolume;
	private double minimumWeight;
	private Organization organization;
	private String organizationRef;
	private Long redemptionLeft;
	private double redemptionLimit;
	private String ref;
	private String type;
}
