/*
 * Runs a chat screen that loads starter questions from the server, then lets the user tap a
 * message or type a question, and appends each server reply to one shared message list shown in a
 * RecyclerView. The list, the adapter and the id, intent and parameter fields are shared by every
 * request callback. After each server reply, scrollToBottom(true) copies the context of the newest
 * message into those fields, and sendMessage posts them back with the user's text. Views must be
 * bound in onCreate before getData runs, since the callbacks write to subHead and the adapter.
 */
package com.renratra.lmv.activities.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.lmv.R;
import com.renratra.lmv.adapters.customer.ChatAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.chat.ChatDefaultQuestionsResponse;
import com.renratra.lmv.models.customer.lmv.chat.Message;
import com.renratra.lmv.models.customer.lmv.customer.Customer;
import com.renratra.lmv.utils.MJRequest;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.FormBody;

import org.apache.commons.lang3.StringUtils;

public class ChatActivity extends BaseAppCompatActivity {

    /**
     * Built in onCreate over this same list object, so the code changes list in place and calls
     * notifyDataSetChanged instead of replacing it.
     */
    private ChatAdapter adapter;
    @BindView(R.id.back)
    ImageView back;
    private Customer customer;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.sub_head)
    TextView subHead;
    @BindView(R.id.text)
    EditText text;
    /**
     * Holds both local user messages and server replies in display order; the last entry decides
     * the context fields below.
     */
    private ArrayList<Message> list = new ArrayList<>();
    /**
     * id, intent and parameter hold the context of the newest server message; scrollToBottom(true)
     * resets and refills them, and each typed question sends them back.
     */
    public String id = "";
    public String parameter = "";
    public String intent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_chat);
        ButterKnife.bind(this);
        helper = new Helper(this);
        customer = helper.getCustomerSession();
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ChatAdapter(list, this);
        recycler_view.setAdapter(adapter);
        // Runs last, after the adapter is attached, because its callback appends to list and
        // notifies the adapter.
        getData();
    }

    private void getData() {
        // subHead stays visible while the request is in flight and is hidden when the reply
        // arrives.
        subHead.setVisibility(View.VISIBLE);
        new MJRequest(this)
                .url(Config.LMV_BASE_URL + "welcome/getCustDefaultQuestions")
                .get()
                .call(s -> {
                    ChatDefaultQuestionsResponse chatDefaultQuestionsResponse = new Gson().fromJson(s, ChatDefaultQuestionsResponse.class);
                    subHead.setVisibility(View.GONE);
                    // An empty question list adds nothing and shows a no-data error instead.
                    if (chatDefaultQuestionsResponse.getQuestions().size() > 0) {
                        list.addAll(chatDefaultQuestionsResponse.getQuestions());
                        adapter.notifyDataSetChanged();
                        // true refreshes id, intent and parameter from the newest reply.
                        scrollToBottom(true);
                    } else {
                        helper.error(getResources().getString(R.string.no_data_found));
                    }
                }, false);
    }

    private void scrollToBottom(boolean flag) {
        recycler_view.scrollToPosition(adapter.getItemCount() - 1);
        // Only server replies pass true; a user's own message must not replace the context taken
        // from the last reply.
        if (flag) {
            id = "";
            intent = "";
            parameter = "";
            // Context comes only from the last entry, and an empty list leaves all three empty.
            // intent and parameter are copied only when both id and intent are non-empty. Example:
            // a last entry with id "7" and intent "" gives id "7", intent "" and parameter "".
            if (list.size() > 0) {
                if (StringUtils.isNotEmpty(list.get(list.size() - 1).getId())) {
                    id = list.get(list.size() - 1).getId();
                    if (StringUtils.isNotEmpty(list.get(list.size() - 1).getIntent())) {
                        intent = list.get(list.size() - 1).getIntent();
                        parameter = list.get(list.size() - 1).getParameter();
                    }
                }
            }
        }
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * Posts the tapped message's id and handles the reply like the starter questions: non-empty
     * questions are appended and become the new context, while an empty reply shows a no-data
     * error.
     */
    public void messageClick(String id) {
        subHead.setVisibility(View.VISIBLE);
        MJRequest mjRequest = new MJRequest(this);
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        mjRequest.url(Config.LMV_BASE_URL + "welcome/messageClick")
                .post(formBody)
                .call(s -> {
                    ChatDefaultQuestionsResponse chatDefaultQuestionsResponse = new Gson().fromJson(s, ChatDefaultQuestionsResponse.class);
                    if (chatDefaultQuestionsResponse.getQuestions().size() > 0) {
                        subHead.setVisibility(View.GONE);
                        list.addAll(chatDefaultQuestionsResponse.getQuestions());
                        adapter.notifyDataSetChanged();
                        scrollToBottom(true);
                    } else {
                        helper.error(getResources().getString(R.string.no_data_found));
                    }
                }, false);
    }

    /**
     * Adds the typed text as a local, not-received message before the request, clears the input,
     * then posts the text with the current context. Input that is blank or only whitespace trims
     * to empty and is ignored.
     */
    public void sendMessage(View view) {
        String msg = text.getText().toString().trim();
        if (StringUtils.isNotEmpty(msg)) {
            subHead.setVisibility(View.VISIBLE);
            MJRequest mjRequest = new MJRequest(this);
            Message message = Message.builder()
                    .id("")
                    .date(getCurrentTime())
                    .text(msg)
                    .received(false)
                    .build();
            list.add(message);
            adapter.notifyDataSetChanged();
            // false keeps id, intent and parameter from the last reply. With true they would
            // reset, because this local message has an empty id, and the post below would lose its
            // context. Example: a last reply id of "7" stays "7" in the form.
            scrollToBottom(false);
            text.setText("");
            FormBody formBody = new FormBody.Builder()
                    .add("user", customer.getName())
                    .add("text", msg)
                    .add("date", getCurrentTime())
                    .add("parameter", parameter)
                    .add("intent", intent)
                    .add("id", id)
                    .build();
            mjRequest.url(Config.LMV_BASE_URL + "welcome/userQuestion")
                    .post(formBody)
                    .call(s -> {
                        ChatDefaultQuestionsResponse chatDefaultQuestionsResponse = new Gson().fromJson(s, ChatDefaultQuestionsResponse.class);
                        subHead.setVisibility(View.GONE);
                        if (chatDefaultQuestionsResponse.getQuestions().size() > 0) {
                            list.addAll(chatDefaultQuestionsResponse.getQuestions());
                            adapter.notifyDataSetChanged();
                            scrollToBottom(true);
                        } else {
                            helper.error(getResources().getString(R.string.no_data_found));
                        }
                    }, false);
        }
    }

    /**
     * Formats the device's current time in the default locale as a two-digit day, a short month,
     * 12-hour time and an AM/PM marker, so hour 14 and minute 5 print as 02:05 with PM.
     */
    private String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM hh:mm aaa");
        Date date = new Date();
        return format.format(date);
    }
}
