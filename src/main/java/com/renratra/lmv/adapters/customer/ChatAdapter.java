/*
 * Binds chat messages to recycled RecyclerView rows. For each message it shows either a user
 * bubble or one of two received layouts: an HTML card or a tappable button. Tapping a button row
 * sends the message id, kept in the view tag, to ChatActivity.messageClick, so the hosting context
 * must be a ChatActivity. Long-pressing a bubble shows its timestamp in a toast and reveals the
 * time label, which a shared Handler hides again five seconds later.
 */
package com.renratra.lmv.adapters.customer;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.ChatActivity;
import com.renratra.lmv.models.customer.lmv.chat.Message;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Viewholder> {
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter; it runs the delayed hiding of the time labels.
     */
    private final Handler handler;
    /**
     * Holds only the message from the most recent bind. Listeners must not read it later, which is
     * why the button click reads the id from the view tag.
     */
    private Message model;
    private ArrayList<Message> data;
    private Context context;

    public ChatAdapter(ArrayList<Message> data, Context context) {
        this.data = data;
        this.context = context;
        handler = new Handler();
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_layout_chat_item, parent, false);
        return new ChatAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder viewholder, int position) {
        model = data.get(position);

        // Rows are recycled, so every section is hidden first. Without this, a holder that last
        // showed a user message would keep that bubble next to a received one.
        viewholder.user.setVisibility(View.GONE);
        viewholder.admin.setVisibility(View.GONE);
        viewholder.admin_card.setVisibility(View.GONE);
        viewholder.admin_button.setVisibility(View.GONE);

        if (model.isReceived()) {
            viewholder.admin.setVisibility(View.VISIBLE);
            viewholder.admin_time.setText(model.getDate());
            // A received message with a non-empty id and an empty or null parameter becomes a
            // button, for example id "7" with parameter "". An empty id, or any non-empty
            // parameter, falls back to the card.
            if (StringUtils.isNotEmpty(model.getId())
                    && StringUtils.isEmpty(model.getParameter())
            ) {
                viewholder.admin_button.setVisibility(View.VISIBLE);
                viewholder.admin_button_message.setText(model.getText());
                viewholder.admin_button.setTag(model.getId());
                viewholder.admin_button.setOnClickListener(view -> {
                    String tag = (String) view.getTag();
                    ((ChatActivity) context).messageClick(tag);
                });
            } else {
                viewholder.admin_card.setVisibility(View.VISIBLE);
                // Only the card renders the text as HTML; the button and the user bubble show it
                // as plain text.
                viewholder.admin_card_message.setText(Html.fromHtml(model.getText()));
            }

        } else {
            viewholder.user.setVisibility(View.VISIBLE);
            viewholder.user_message.setText(model.getText());
            viewholder.user_time.setText(model.getDate());
        }

        // Long-press listeners are attached on every bind whatever the message type; sections that
        // are hidden never receive the press.
        viewholder.admin_card.setOnLongClickListener(view -> {
            showAdminTime(viewholder);
            Toast.makeText(context, viewholder.admin_time.getText(), Toast.LENGTH_SHORT).show();
            return true;
        });
        viewholder.admin_button.setOnLongClickListener(view -> {
            showAdminTime(viewholder);
            Toast.makeText(context, viewholder.admin_time.getText(), Toast.LENGTH_SHORT).show();
            return true;
        });

        viewholder.user_card.setOnLongClickListener(view -> {
            showUserTime(viewholder);
            Toast.makeText(context, viewholder.user_time.getText(), Toast.LENGTH_SHORT).show();
            return true;
        });

    }

    private void showUserTime(Viewholder viewholder) {
        viewholder.user_time.setVisibility(View.VISIBLE);
        // Each long press posts its own hide after 5000 ms, so pressing again within that window
        // does not extend how long the label stays visible.
        handler.postDelayed(() -> viewholder.user_time.setVisibility(View.GONE), 5000);
    }

    private void showAdminTime(Viewholder viewholder) {
        viewholder.admin_time.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> viewholder.admin_time.setVisibility(View.GONE), 5000);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public TextView user_message, user_time, admin_card_message, admin_button_message, admin_time;
        public CardView user_card, admin_card, admin_button;
        public LinearLayout user, admin, message;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            message = itemView.findViewById(R.id.message);

            admin = itemView.findViewById(R.id.admin);
            admin_card = itemView.findViewById(R.id.admin_card);
            admin_card_message = itemView.findViewById(R.id.admin_card_message);

            admin_button = itemView.findViewById(R.id.admin_button);
            admin_button_message = itemView.findViewById(R.id.admin_button_message);
            admin_time = itemView.findViewById(R.id.admin_time);

            user = itemView.findViewById(R.id.user);
            user_card = itemView.findViewById(R.id.user_card);
            user_message = itemView.findViewById(R.id.user_message);
            user_time = itemView.findViewById(R.id.user_time);

        }
    }
}
