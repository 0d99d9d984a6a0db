/*
 * Receives the list of default chat questions as Message objects, read by Gson from a single JSON
 * key.
 */
package com.renratra.lmv.models.customer.lmv.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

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
public class ChatDefaultQuestionsResponse implements Serializable {

    /**
     * Gson binds this list only to the key questons, exactly as spelled, so a response using any
     * other key leaves the list null.
     */
    @SerializedName("questons")
    private List<Message> questions;

    public List<Message> getQuestions() {
        return questions;
    }

}
