/*
 * Holds the reply for a location listing: a success flag, a message, extra info, an untyped error
 * code and the Location entries, with Lombok generating accessors, builder and constructors.
 */
package com.renratra.lmv.models.customer.etn.countries;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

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
public class CountryResponse implements Serializable {
	@Expose
	private String additionalInfo;
	@Expose
	private Object errorCode;
	@Expose
	private List<Location> locations;
	@Expose
	private String message;
	@Expose
	private Boolean success;
}
