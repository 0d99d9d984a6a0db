/*
 * Serializable Lombok data holder carrying the PriceDetail picked as the selected booking,
 * together with an id and a step.
 */
package com.renratra.lmv.models.customer.etn.book;

import com.renratra.lmv.models.customer.etn.PriceDetail;

import java.io.Serializable;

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
public class CompleteRequest implements Serializable {
    /**
     * Boxed Long, so it is null until set.
     */
    private Long id;
    private PriceDetail selectedBooking;
    private String step;
}
