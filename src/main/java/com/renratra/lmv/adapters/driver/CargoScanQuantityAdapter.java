/*
 * Shows one row per cargo type with its expected quantity and a number picker for the scanned
 * count, and colors the quantity by how the count compares. The constructor and the list overload
 * of notifyDataSetChanged both build the adapter's own list by merging entries with equal ids
 * through containsCargo and getCargoIndex. Only copies are stored and changed, so the caller's
 * list and its entries are not kept or altered. onBindViewHolder reads that merged list, and the
 * picker listener recolors the row as the count changes.
 */
package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.models.driver.CargoScanQuantity;
import com.google.gson.Gson;
import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.Interface.ValueChangedListener;
import com.travijuu.numberpicker.library.NumberPicker;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class CargoScanQuantityAdapter extends RecyclerView.Adapter<CargoScanQuantityAdapter.Viewholder>{

    /**
     * Holds the adapter's own merged copies. It is initialised here because the constructor adds
     * to it before anything else runs.
     */
    private ArrayList<CargoScanQuantity> data= new ArrayList<>();
    /**
     * Overwritten on every bind, so it only holds the last bound entry. The bind code copies it to
     * a local for the listener.
     */
    private CargoScanQuantity model;
    private Context context;

    public CargoScanQuantityAdapter(ArrayList<CargoScanQuantity> data, Context context) {
        // Entries that share an id are merged into the first one seen by adding their quantities,
        // so rows of "2" and "3" become one row showing "5.0". The merged entry is a copy, so the
        // caller's objects keep their own quantities. A duplicate whose quantity fails to parse is
        // dropped.
        for (CargoScanQuantity d:data)
            if(this.containsCargo(d)){
                try {
                    double qty=Double.parseDouble(this.data.get(getCargoIndex(d)).getQuantity());
                    double qty2=Double.parseDouble(d.getQuantity());
                    this.data.get(getCargoIndex(d)).setQuantity(String.valueOf(qty+qty2));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
                this.data.add(new Gson().fromJson(new Gson().toJson(d), CargoScanQuantity.class));
        this.context = context;
    }

    /**
     * Rebuilds the list from scratch with the same merge rules as the constructor, then redraws
     * all rows. Example: entries A=2, B=1, A=4 give two rows, A showing "6.0" and B showing "1".
     */
    public void notifyDataSetChanged(ArrayList<CargoScanQuantity> data) {
        this.data.clear();
        for (CargoScanQuantity d:data)
            if(this.containsCargo(d)){
                try {
                    double qty=Double.parseDouble(this.data.get(getCargoIndex(d)).getQuantity());
                    double qty2=Double.parseDouble(d.getQuantity());
                    this.data.get(getCargoIndex(d)).setQuantity(String.valueOf(qty+qty2));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
                this.data.add(new Gson().fromJson(new Gson().toJson(d), CargoScanQuantity.class));
        super.notifyDataSetChanged();
    }

    /**
     * Linear scan comparing id text. Together with getCargoIndex, each incoming entry costs up to
     * two passes over the merged list.
     */
    private boolean containsCargo(CargoScanQuantity data){
        for (CargoScanQuantity d:this.data)
            if(d.getId().contentEquals(data.getId())){
                return true;
            }
        return false;
    }

    /**
     * Position of the first entry with the same id, or -1. The merge code calls it only after
     * containsCargo returned true.
     */
    private int getCargoIndex(CargoScanQuantity data){
        int i=0;
        for (CargoScanQuantity d:this.data){
            if(d.getId().contentEquals(data.getId())){
                return i;
            }
            i++;
        }
        return -1;
    }

    @NonNull
    @Override
    public CargoScanQuantityAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cargo_scan_item, parent, false);
        return new CargoScanQuantityAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CargoScanQuantityAdapter.Viewholder holder, final int position) {
        model=data.get(position);
        final CargoScanQuantity item = model;
        holder.cargo_type.setText(model.getCargoType());
        // The whole entry is stored as JSON on the cargo type view's tag, so it can be read back
        // from the view alone.
        holder.cargo_type.setTag(new Gson().toJson(model));

        holder.quantity.setText(model.getQuantity());
        // The scan count defaults to 0 when it is empty or does not parse. A value such as 2.7 is
        // truncated to 2 for the picker, but the color test below still uses 2.7.
        double value=0;
        if(StringUtils.isNotEmpty(model.getScanQuantity())){
            try {
                value = Double.parseDouble(model.getScanQuantity());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        holder.number_picker.setValue((int) value);
        // Red when over the expected quantity, green when equal, dark gray when under; quantity
        // "5" with scan "6" is red. These parses are outside a try, so the quantity must be
        // numeric here.
        if(value>Double.valueOf(model.getQuantity())){
            holder.quantity.setTextColor(Color.RED);
        }
        else if(value==Double.valueOf(model.getQuantity())){
            holder.quantity.setTextColor(Color.GREEN);
        }
        else if(value<Double.valueOf(model.getQuantity())){
            holder.quantity.setTextColor(Color.DKGRAY);
        }

        /*
        * Value Changed Listener on Number Picker
        */
        holder.number_picker.setValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(int value, ActionEnum action) {
                double value1 = value;
                try {
                    if(value1>Double.valueOf(item.getQuantity())){
                        holder.quantity.setTextColor(Color.RED);
                    }
                    else if(value1==Double.valueOf(item.getQuantity())){
                        holder.quantity.setTextColor(Color.GREEN);
                    }
                    else if(value1<Double.valueOf(item.getQuantity())){
                        holder.quantity.setTextColor(Color.DKGRAY);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the three row views once, so binds do not search the layout again.
     */
    public static class Viewholder extends RecyclerView.ViewHolder {
        public TextView cargo_type;
        public TextView quantity;
        public NumberPicker number_picker;

        public Viewholder(View view) {
            super(view);
            this.cargo_type = view.findViewById(R.id.cargo_type);
            this.quantity = view.findViewById(R.id.quantity);
            this.number_picker = view.findViewById(R.id.number_picker);
        }
    }
}
