/*
 * Gives the customer tests a way to read a list's item count, a way to build one bound row
 * straight from the adapter, and a shortcut that opens the Shipments tile and waits for its list
 * to reach an expected size. Because row binds through the adapter, it works even when the list
 * has not laid out any children.
 */
package com.renratra.lmv.customer;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.AppTest;
import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.CustomerShipmentsActivity;

/**
 * What the customer screens' tests share: reading texts and list rows, and the shipments list
 * that most of them start from.
 */
abstract class CustomerScreens extends AppTest {

    /**
     * Returns 0 while no adapter is set, so waiting loops can poll before the screen has loaded
     * its data.
     */
    static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Row position of the list, bound by the screen's own adapter as the list would bind it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created for the row's view type and then bound, so the view returned
        // is not attached to the list itself.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The dashboard's Shipments tile, with the trips listed.
     */
    static CustomerShipmentsActivity shipments(Activity dashboard, int rows) {
        CustomerShipmentsActivity shipments = clickThrough(dashboard, R.id.cust_tile_shipments);
        // The wait ends only on an exact count: a list holding more or fewer trips than rows keeps
        // it waiting.
        waitUntil(() -> count(shipments, R.id.recycler_view) == rows);
        return shipments;
    }
}
