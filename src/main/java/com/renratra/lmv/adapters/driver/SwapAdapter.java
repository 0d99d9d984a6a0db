/*
 * Shows Swap entries in the platform's simple_expandable_list_item_1 row. getView lets the base
 * class create or reuse the row, then replaces the text with the register number and tags the text
 * view with the swap's id, so a caller can read the id from the view.
 */
package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renratra.lmv.models.driver.Swap;

public class SwapAdapter extends ArrayAdapter<Swap> {

    private String vehicleData;
    public SwapAdapter(Context context, String vehicleData) {
        // The base class keeps the list, which its add methods fill.
        super(context, android.R.layout.simple_expandable_list_item_1, android.R.id.text1);
        this.vehicleData = vehicleData;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Swap getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call fills text1 from the item's toString, which the lines below overwrite.
        View view = super.getView(position, convertView, parent);
        Swap model = getItem(position);

        TextView textView = view.findViewById(android.R.id.text1);

        //set data
        if(model != null) {
            textView.setTag(model.getId());
            textView.setText(model.getRegister_number());
        }

        return view;
    }
}
