/*
 * Fills timeline rows, one per TimeLineItem, with a formatted date, title, subtitle, optional
 * image and a TimelineView marker. Each bind uses the item's status code to color the marker and
 * its type code to shift the marker's right margin, converting dp to pixels with dpToPx. Images
 * load asynchronously through Picasso, with a fallback drawable when loading fails.
 */
package com.renratra.lmv.adapters.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.customer.timeline.TimeLineItem;
import com.github.vipulasri.timelineview.TimelineView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomerTimeLineAdapter extends RecyclerView.Adapter<CustomerTimeLineAdapter.Viewholder> {
    private TimeLineItem model;
    private ArrayList<TimeLineItem> data;
    private Context context;
    /**
     * Collects every holder created by onCreateViewHolder; entries are only ever appended here.
     */
    private ArrayList<Viewholder> allItems;
    private Helper helper;

    public CustomerTimeLineAdapter(ArrayList<TimeLineItem> data, Context context) {
        this.data = data;
        this.context = context;
        allItems = new ArrayList<>();
        helper = new Helper(context);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_item_timeline_customer, parent, false);
        Viewholder viewholder = new Viewholder(view);
        allItems.add(viewholder);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {
        model = data.get(position);
        // The date is turned into text with String.valueOf and then passed to Helper.getDate with
        // a pattern of day, short month and 12-hour time.
        viewholder.date.setText(helper.getDate("dd MMM,h:mm a", String.valueOf(model.getDate())));
        viewholder.title.setText(String.valueOf(model.getTitle()));
        viewholder.subtitle.setText(String.valueOf(model.getSubTitle()));
        viewholder.time_marker.setStartLineColor(context.getColor(R.color.colorGray), 0);
        viewholder.time_marker.setEndLineColor(context.getColor(R.color.colorGray), 0);

        // An image string of four characters or fewer, such as "" or "null", hides the image.
        // Anything longer is treated as a URL and loaded.
        if(model.getImage().length()>4){
            Picasso.get().load(model.getImage()).error(R.drawable.download_failed).into(viewholder.image);
            viewholder.image.setVisibility(View.VISIBLE);
        } else {
            viewholder.image.setVisibility(View.GONE);
        }

        // Status C, S and N select green, blue and gray markers. Any other value keeps whatever
        // marker the recycled view already had.
        if (model.getStatus().contentEquals("C")) {
            viewholder.time_marker.setMarker(context.getDrawable(R.drawable.circle_green));
        } else if (model.getStatus().contentEquals("S")) {
            viewholder.time_marker.setMarker(context.getDrawable(R.drawable.circle_blue));
        } else if (model.getStatus().contentEquals("N")) {
            viewholder.time_marker.setMarker(context.getDrawable(R.drawable.circle_gray));
        }

        // Type "0" puts a 15dp right margin on the marker, and any other type uses -5dp.
        // requestLayout is needed because editing the existing params in place does not trigger a
        // new layout pass.
        if (model.getType().contentEquals("0")) {
            ((ViewGroup.MarginLayoutParams) viewholder.time_marker.getLayoutParams()).setMargins(0,0,dpToPx(15),0);
            viewholder.time_marker.requestLayout();
        } else {
            ((ViewGroup.MarginLayoutParams) viewholder.time_marker.getLayoutParams()).setMargins(0,0,dpToPx(-5),0);
            viewholder.time_marker.requestLayout();
        }

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: at density 2.0, 15dp gives
     * 30.5 and becomes 30. The cast truncates toward zero, so -5dp gives -9.5 and becomes -9.
     */
    public int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)( dp * density + 0.5f);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, date;
        public TimelineView time_marker;
        public CardView card;
        public ImageView image;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            time_marker = itemView.findViewById(R.id.timeline);
            date = itemView.findViewById(R.id.text_timeline_date);
            title = itemView.findViewById(R.id.text_timeline_title);
            subtitle = itemView.findViewById(R.id.text_timeline_subtitle);
            card = itemView.findViewById(R.id.card);
            image = itemView.findViewById(R.id.image);
        }
    }
}
