package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renratra.lmv.models.driver.Swap;

import java.util.ArrayList;

/**
 * Shows each Swap's register number in the platform's one-line item view.
 */
public class SwapAdapter extends ArrayAdapter<Swap> {

    private ArrayList<Swap> data = new ArrayList<>();
    private String vehicleData;
    public SwapAdapter(Context context, String vehicleData) {
        // No list goes to the base class; getCount and getItem read this class's own data list
        // instead.
        super(context, android.R.layout.simple_expandable_list_item_1, android.R.id.text1);
        this.vehicleData = vehicleData;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Swap getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Swap model = data.get(position);

        TextView textView = (TextView) view.findViewById(android.R.id.text1);

        //set data
        if(model != null) {
            // The swap id is kept on the text view tag next to its register number. A null entry
            // leaves the reused view's earlier text.
            textView.setTag(model.getId());
            textView.setText(model.getRegister_number());
        }

        return view;
    }
}
