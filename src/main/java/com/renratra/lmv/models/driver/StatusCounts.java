/*
 * Holds counts of accepted, rejected and completed items; each count is a String, so callers must
 * parse it and handle null.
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
public class StatusCounts {
    private @Getter String accepted;
    private @Getter String rejected;
    private @Getter String completed;
}
