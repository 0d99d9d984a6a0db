/*
 * Shows a horizontal list of cargo items, each with an image and a title-cased name. When built
 * with type 1, tapping an item rebuilds it from the JSON in its view tag and hands it to
 * QuickBookActivity, whose order receives the cargo name. With any other type, taps do nothing. An
 * item's isSelected flag draws a selection foreground on its row.
 */
package com.renratra.lmv.adapters.customer;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.booking.QuickBookActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.models.customer.lmv.home.HorizontalItem;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class HorizontalItemAdapter extends RecyclerView.Adapter<HorizontalItemAdapter.Viewholder> {
    private HorizontalItem model;
    private ArrayList<HorizontalItem> data;
    private Context context;
    /**
     * Chooses the click behavior. Only 1 is acted on, and in that case the context must be a
     * QuickBookActivity.
     */
    private int type;

    public HorizontalItemAdapter(ArrayList<HorizontalItem> data, Context context, int type) {
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_layout_cargo_item, parent, false);
        return new HorizontalItemAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {
        model = data.get(position);

        // Underscores become spaces, the text is lowercased, and then each word is capitalized, so
        // "BULK_GOODS" shows as "Bulk Goods".
        viewholder.name.setText(WordUtils.capitalize(model.getName().replaceAll("_"," ").toLowerCase()));

        System.out.println(model.getImage());

        // The image path is appended to Config.LMV_BASE_URL to build the URL that Picasso loads.
        Picasso.get().load(Config.LMV_BASE_URL + model.getImage()).into(viewholder.image);

        // The whole item is serialized into the tag so the click handler gets this row's item
        // rather than the shared model field, which by click time holds the last item bound.
        viewholder.type.setTag(new Gson().toJson(model));

        viewholder.type.setOnClickListener(view -> {
            String tag = (String) view.getTag();
            HorizontalItem item = new Gson().fromJson(tag, HorizontalItem.class);

            if (type == 1) {
                ((QuickBookActivity) context).order.setCargo(item.getName());
                ((QuickBookActivity) context).setSelectedCargo(item);
            }
        });

        // setForeground on a LinearLayout needs API 23, so older devices show no selection
        // highlight. The else branch clears any highlight left on a recycled row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (model.isSelected()) {
                viewholder.type.setForeground(context.getDrawable(R.drawable.selected_box));
            } else {
                viewholder.type.setForeground(null);
            }
        }
    }

    private void resetAllHolders() {
        QuickBookActivity activity = (QuickBookActivity) context;

        if (type == 1) {
            for (int i = 0; i < activity.cargoRecyclerView.getChildCount(); ++i) {
                Viewholder viewholder = (Viewholder) activity.cargoRecyclerView.findViewHolderForAdapterPosition(i);
                if (viewholder != null && viewholder.type != null) {
                    viewholder.type.setForeground(null);
                    activity.order.setCargo(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout type;
        public ImageView image;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
