/*
 * Holds the result of a registration call as a serializable value object that Gson maps from JSON.
 * Lombok adds the constructors, builder, setters and toString, and the getters are written by
 * hand. Any field missing from the JSON stays null.
 */
package com.renratra.lmv.models.customer.etn.signup;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@Builder
@NoArgsConstructor
@Setter
@ToString
public class RegisterResponse implements Serializable{

	@Expose
	private String additionalInfo;

	/**
	 * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a string, number
	 * or map.
	 */
	@Expose
	private Object errorCode;

	@Expose
	private String message;

	@Expose
	private Boolean success;

	@Expose
	private String userRole;

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public Object getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	public Boolean getSuccess() {
		return success;
	}

	public String getUserRole() {
		return userRole;
	}
}
