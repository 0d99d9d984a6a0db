/*
 * Holds an id and a register number; under default Gson naming, the keys match the field names,
 * and the getter is getRegister_number.
 */
package com.renratra.lmv.models.driver;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Swap {
    private @Getter String id;
    private @Getter String register_number;
}
