/*
 * Wraps a timeline reply: a status string plus the TimeLineItem list that Gson fills from the data
 * array.
 */
package com.renratra.lmv.models.customer.lmv.customer.timeline;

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
@Builder
@Setter
@ToString
public class TimelineResponse {

        /**
         * Stays null, not empty, when the JSON has no data key.
         */
        @Expose
        private List<TimeLineItem> data;
        @Expose
        private String status;
    }
