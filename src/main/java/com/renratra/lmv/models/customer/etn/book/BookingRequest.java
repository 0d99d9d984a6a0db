/*
 * Serializable Lombok data holder pairing a list of BookingDetail rows with one CargoDetail of
 * totals, plus two flags, an id, a key and a step.
 */
package com.renratra.lmv.models.customer.etn.book;

import com.renratra.lmv.models.customer.etn.BookingDetail;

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
public class BookingRequest implements Serializable {
    /**
     * Wrapper Boolean, so it stays null when never set.
     */
    private Boolean allowSplit;
    private List<BookingDetail> bookingDetails;
    private CargoDetail cargoDetail;
    private Boolean cargoTotal;
    private long id;
    private String key;
    private String step;
}
