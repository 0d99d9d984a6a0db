/*
 * Lombok-built request body for signing up, with every value carried as a string.
 */
package com.renratra.lmv.models.customer.etn.signup;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Body of auth/signup. Gson writes the field names as the JSON keys.
 */
@AllArgsConstructor
@Builder
@NoArgsConstructor
@Getter
@Setter
@ToString
public class Register implements Serializable {

	@Expose
	private String code;

	@Expose
	private String country;

	@Expose
	private String firstName;

	@Expose
	private String lastName;

	@Expose
	private String company;

	@Expose
	private String area;

	/**
	 * This key is sent in lower case exactly as the field name reads, not as "reenterPassword".
	 */
	@Expose
	private String reenterpassword;

	/**
	 * The rates travel as text, so any number format is whatever the caller put in.
	 */
	@Expose
	private String genericRates;

	@Expose
	private String specificRates;

	@Expose
	private String registrationNumber;

	@Expose
	private String email;

	@Expose
	private String password;

	@Expose
	private String phoneNumber;

	/**
	 * The role goes as a plain string, not as a Role object.
	 */
	@Expose
	private String role;
}
