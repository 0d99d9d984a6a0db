/*
 * Holds one timeline entry that Gson maps from JSON, with Lombok supplying constructors, builder,
 * accessors and toString.
 */
package com.renratra.lmv.models.customer.lmv.customer.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
public class TimeLineItem {

        /**
         * Date is a boxed Long, so it stays null when the JSON leaves it out; sub_title maps to
         * subTitle.
         */
        @Expose
        private Long date;
        @Expose
        private String image;
        @Expose
        private String status;
        @SerializedName("sub_title")
        private String subTitle;
        @Expose
        private String title;
        @Expose
        private String type;

    }
