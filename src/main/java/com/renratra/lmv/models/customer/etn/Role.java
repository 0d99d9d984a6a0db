/*
 * Gson and Lombok holder for a role's id and name.
 */
package com.renratra.lmv.models.customer.etn;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One role of an eTN account, as in the roles array of EtnUser (for example ROLE_KNS).
 */
@SuppressWarnings("serial")
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Role implements Serializable {

    /**
     * The id is boxed, so an absent id reads as null; compare ids with equals.
     */
    @Expose
    private Long id;
    @Expose
    private String name;

}
