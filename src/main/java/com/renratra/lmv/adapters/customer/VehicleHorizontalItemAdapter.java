/*
 * Binds vehicle types as selectable cards in a RecyclerView owned by QuickBookActivity. Each card
 * shows the formatted vehicle name and a fixed image. On API 23 and above, selected items get a
 * highlight drawn as the card's foreground. A tap reads the vehicle back from the card's JSON tag
 * and passes it to the hosting activity, which resets the selection, records the vehicle type on
 * its order and marks the chosen vehicle.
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
import com.renratra.lmv.models.customer.lmv.home.VehicleItem;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class VehicleHorizontalItemAdapter extends RecyclerView.Adapter<VehicleHorizontalItemAdapter.Viewholder> {

	private ArrayList<VehicleItem> data ;
	private Context context ;
    /**
     * Overwritten on each bind, so the click handler decodes the vehicle from the view tag instead
     * of reading this field.
     */
    private VehicleItem model ;
    private int type ;

	public VehicleHorizontalItemAdapter(ArrayList<VehicleItem> data, Context context, int type) {
        this.data = data;
		this.context = context ;
		this.type = type ;
    }

	@NonNull
    @Override
	public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_layout_cargo_item, parent, false) ;
		return new Viewholder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull final Viewholder holder, int pos) {
		model = data.get(pos) ;

		// Underscores become spaces and each word is capitalized, for example "MINI_TRUCK" becomes
		// "mini truck" and then "Mini Truck"; a null name would throw.
		holder.name.setText(WordUtils.capitalize(model.getName().replaceAll("_", " ").toLowerCase())) ;

		// Every item loads the same bundled drawable through Picasso, whatever the vehicle.
		Picasso.get().load(R.drawable.wheels_4).into(holder.image) ;

		holder.type.setTag(new Gson().toJson(model)) ;
		holder.type.setOnClickListener(v -> {
            String tag = (String) v.getTag() ;
            // The context must be a QuickBookActivity or these casts throw ClassCastException; the
            // selection is reset before the new vehicle is stored and marked selected.
            VehicleItem vehicleItem = new Gson().fromJson(tag, VehicleItem.class) ;
            ((QuickBookActivity) context).resetVehicleTypeSelection() ;
            ((QuickBookActivity) context).order.setVehicleType(vehicleItem.getName()) ;
            ((QuickBookActivity) context).setSelectedVehicle(vehicleItem) ;
        });

		// View.setForeground exists only from API 23, so on older devices no selection highlight
		// is drawn; the null branch clears highlights left on reused holders.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (model.isSelected()) {
                holder.type.setForeground(context.getDrawable(R.drawable.selected_box)) ;
            } else {
                holder.type.setForeground(null) ;
            }
        }
    }
	
	/**
	 * Walks adapter positions from 0 to the child count minus one and clears the foreground of
	 * each holder found; positions with no laid-out holder return null and are skipped.
	 */
	private void resetAllHolders() {
		QuickBookActivity activity = (QuickBookActivity) context ;

		for (int i = 0; i < activity.vehicleRecyclerView.getChildCount(); i++) {
			Viewholder viewHolder = (Viewholder) activity.vehicleRecyclerView.findViewHolderForAdapterPosition(i);
			if (viewHolder != null) {
				if (viewHolder.type != null) {
					viewHolder.type.setForeground(null);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

    public static class Viewholder extends RecyclerView.ViewHolder {
    	
    	public LinearLayout type ;
    	public ImageView image ;
    	public TextView name ;
        public Viewholder(View itemView) {
            super(itemView);

            type = itemView.findViewById(R.id.type) ;
            image = itemView.findViewById(R.id.image) ;
            name = itemView.findViewById(R.id.name) ;
        }
    }
}
