/*
 * Describes one location, with id, name, code, geo level, offset and zone, and supplies the
 * Searchable title used to list and search it.
 */
package com.renratra.lmv.models.customer.etn.countries;

import com.google.gson.annotations.Expose;

import ir.mirrajabi.searchdialog.core.Searchable;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Builder
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Location implements Serializable, Searchable {
	@Expose
	private String code;
	@Expose
	private Object country;
	@Expose
	private String countryAbbreviation;
	@Expose
	private Long currencyId;
	@Expose
	private String geoLevel;
	@Expose
	private Object geoLevelTransKey;
	@Expose
	private Long id;
	@Expose
	private String name;
	@Expose
	private String offset;
	@Expose
	private String zone;

	@Override
	public String getTitle() {
		if (StringUtils.isNotEmpty(this.name) && StringUtils.isNotEmpty(this.code)) {
			return this.name + " (" + this.code + ")";
		}
		// Otherwise falls back to the name, or else to the code as is, which may itself be empty
		// or null.
		return StringUtils.defaultIfEmpty(this.name, this.code);
	}

}
