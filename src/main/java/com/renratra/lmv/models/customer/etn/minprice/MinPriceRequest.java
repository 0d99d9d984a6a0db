/*
 * Holds one page of minimum-price entries with a success flag, message and error code, plus paging
 * counters for current page, page size, total elements, total pages and current element.
 */
package com.renratra.lmv.models.customer.etn.minprice;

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
public class MinPriceRequest implements Serializable {
	private String additionalInfo;
	private double currentElement;
	private Long currentPage;
	private List<DataList> dataList;
	private Object errorCode;
	private String message;
	private double pageSize;
	private Boolean success;
	private double totalElements;
	private double totalPage;
}
