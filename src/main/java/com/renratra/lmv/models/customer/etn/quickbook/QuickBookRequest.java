/*
 * Gathers the input for a quick booking (routings, contacts, vehicle and a list of addons), set
 * through Lombok's builder, constructors or setters.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

import com.renratra.lmv.models.customer.etn.Addon;
import com.renratra.lmv.models.customer.etn.Contacts;
import com.renratra.lmv.models.customer.etn.Routings;
import com.renratra.lmv.models.customer.etn.Vehicle;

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
public class QuickBookRequest implements Serializable {

    private Routings routings;
    private Contacts contacts;
    private Vehicle vehicle;
    /**
     * Stays null, not empty, unless the builder or a setter supplies a list.
     */
    private List<Addon> addons;
}
