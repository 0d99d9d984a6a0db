/*
 * Shows each UOM entry as a labelled text field, with its name as the label and its value as the
 * text. The bound item is also stored on the field box as a JSON string, so code that later walks
 * the boxes can rebuild the item they were bound from.
 */
package com.renratra.lmv.adapters.driver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.libraries.textfieldboxes.ExtendedEditText;
import com.renratra.lmv.libraries.textfieldboxes.TextFieldBoxes;
import com.renratra.lmv.models.driver.UOM;
import com.google.gson.Gson;

import java.util.ArrayList;

public class UOMAdapter extends RecyclerView.Adapter<UOMAdapter.Viewholder> {

    private Context context;
    private UOM model;
    /**
     * The list is used by reference; its size drives getItemCount and each position indexes into
     * it.
     */
    private ArrayList<UOM> data;

    public UOMAdapter(ArrayList<UOM> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_collection_item, parent, false);

        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, @SuppressLint("RecyclerView") final int position) {

        // Overwritten on each bind, so it only refers to the current row during onBindViewHolder.
        model = data.get(position);

        holder.box.setLabelText(model.getName());
        holder.item.setText(model.getValue());
        // The JSON is a string snapshot taken at bind time, so it does not follow text the user
        // types into the field afterwards.
        holder.box.setTag(new Gson().toJson(model));
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the labelled box and its edit text for one row.
     */
    public static class Viewholder extends RecyclerView.ViewHolder {
        public TextFieldBoxes box;
        public ExtendedEditText item;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            box = itemView.findViewById(R.id.box);
            item = itemView.findViewById(R.id.item);
        }

    }

}
