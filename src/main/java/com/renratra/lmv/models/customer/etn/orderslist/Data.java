/*
 * Holds page counts and totals next to a list of ListBooking entries, with Lombok-generated
 * constructors, builder, accessors and toString.
 */
package com.renratra.lmv.models.customer.etn.orderslist;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class Data {
    /**
     * Primitive doubles default to 0.0 when unset, so an absent count reads the same as zero.
     */
    private double currentBookings;
    private double currentPage;
    private List<ListBooking> listBooking;
    private double pageSize;
    private double totalBookings;
    private double totalPages;
}
