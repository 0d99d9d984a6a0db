/*
 * Carries a data payload together with customer, user, order, booking and timezone values for
 * Gson. The @SerializedName annotations map the camel-case fields to snake_case JSON keys.
 */
package com.renratra.lmv.models.customer.lmv;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@Builder
@NoArgsConstructor
@ToString
@Setter
public class RequestData<T> {

	/**
	 * Declared as Object, so when reading, Gson produces generic maps, lists, strings, numbers or
	 * booleans rather than a typed model.
	 */
	private Object data;

	@SerializedName("customer_id")
	private String customerId;

	@SerializedName("user_id")
	private String userId;

	private String timezone;

	@SerializedName("order_id")
	private String orderId;

	@SerializedName("booking_ref_id")
	private String bookingRefId;

	public Object getData() {
		return data;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getUserId() {
		return userId;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getBookingRefId() {
		return bookingRefId;
	}
}
