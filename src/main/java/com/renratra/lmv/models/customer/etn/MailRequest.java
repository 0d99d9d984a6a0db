/*
 * Carries a list of recipient strings and a booking number in a serializable object whose two
 * fields Gson maps to the JSON keys recipients and bookingId. Instances come from the no-argument
 * constructor and setters, or from the nested builder.
 */
package com.renratra.lmv.models.customer.etn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MailRequest implements Serializable {
    @Expose
    @SerializedName("recipients")
    private List<String> recipients;
    /**
     * Integer rather than int, so a missing booking id stays null; by default Gson leaves null
     * fields out of its output unless serializeNulls is configured.
     */
    @Expose
    @SerializedName("bookingId")
    private Integer bookingId;

    public MailRequest(List<String> recipients, Integer bookingId) {
        this.recipients = recipients;
        this.bookingId = bookingId;
    }

    public static MailRequestBuilder builder() {
        return new MailRequestBuilder();
    }

    public MailRequest() {

    }

    public List<String> getRecipients() {
        return this.recipients;
    }

    public Integer getBookingId() {
        return this.bookingId;
    }

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public void setRecipients(List<String> recipients) {
        this.recipients = recipients;
    }

    public String toString() {
        return "MailRequest(recipients=" + this.getRecipients() + ", bookingId=" + this.getBookingId() + ")";
    }

    public static class MailRequestBuilder {
        private Integer bookingId;
        private List<String> recipients;

        MailRequestBuilder() {

        }

        public MailRequestBuilder bookingId(Integer bookingId) {
            this.bookingId = bookingId;
            return this;
        }

        /**
         * Passes recipients first and bookingId second, matching the constructor's parameter
         * order; values never set arrive as null.
         */
        public MailRequest build() {
            return new MailRequest(recipients, bookingId);
        }

        public MailRequestBuilder recipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public String toString() {
            return "MailRequest.MailRequestBuilder(recipients=" + this.recipients + ", bookingId=" + this.bookingId + ")";
        }
    }
}
