/*
 * Mutable, serializable carrier, created through Lombok's builder or constructors, that links an
 * id and key to a chosen PriceDetail, a Vehicle and a step.
 */
package com.renratra.lmv.models.customer.etn.book;

import com.renratra.lmv.models.customer.etn.PriceDetail;
import com.renratra.lmv.models.customer.etn.Vehicle;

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
public class VehicleRequest implements Serializable {
    /**
     * Boxed Long, unlike the primitive id beside it, so it stays null until set.
     */
    private Long id;
    private String key;
    private PriceDetail selectedBooking;
    private String step;
    private Vehicle vehicle;
}
