/*
 * Represents one chat message, with date, id, text, user, intent and parameter mapped by Gson,
 * plus a received flag kept with them.
 */
package com.renratra.lmv.models.customer.lmv.chat;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@Builder
@NoArgsConstructor
@Setter
@ToString
public class Message implements Serializable {

    /**
     * Kept as a String, so the date comes in whatever format the JSON carries and is never parsed
     * here.
     */
    @Expose
    private String date;

    @Expose
    private String id;

    @Expose
    private String text;

    @Expose
    private String user;

    @Expose
    private String intent;

    @Expose
    private String parameter;

    @Builder.Default
    private boolean received = true;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getUser() {
        return user;
    }

    public String getIntent() {
        return intent;
    }

    public String getParameter() {
        return parameter;
    }

    public boolean isReceived() {
        return received;
    }
}
