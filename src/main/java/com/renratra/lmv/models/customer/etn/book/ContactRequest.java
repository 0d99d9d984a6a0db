/*
 * Serializable Lombok data holder wrapping one Contacts object with an id, a key and a step; the
 * id is a boxed Long and may be null.
 */
package com.renratra.lmv.models.customer.etn.book;

import com.renratra.lmv.models.customer.etn.Contacts;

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
public class ContactRequest implements Serializable {
    private Long id;
    private String key;
    private Contacts contacts;
    private String step;
}
