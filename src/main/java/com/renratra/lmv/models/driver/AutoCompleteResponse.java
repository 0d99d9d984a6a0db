/*
 * A generic reply that carries a list of items of type T and a numeric status.
 */
package com.renratra.lmv.models.driver;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
@ToString
public class AutoCompleteResponse<T> {
    /**
     * T is erased at runtime, so Gson needs the full parameterized type to build the elements as
     * T.
     */
    @Expose
    private List<T> data;

    @Expose
    private Long status;
}
