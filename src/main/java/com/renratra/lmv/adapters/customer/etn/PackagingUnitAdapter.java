/*
 * Edits a list of packaging units in a RecyclerView. Each row has a handling-unit spinner, fields
 * for length, width, height and weight, and a quantity with plus and minus buttons. The adapter is
 * itself the text watcher for the four size fields of every row. Like the buttons, it calls
 * calculateTotals on the hosting QuickBookActivity after each change, so the context must be that
 * activity. Lowering a quantity to zero or below removes the unit from the shared list and redraws
 * all rows.
 */
package com.renratra.lmv.adapters.customer.etn;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.booking.QuickBookActivity;
import com.renratra.lmv.models.customer.etn.PackagingUnit;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class PackagingUnitAdapter extends RecyclerView.Adapter<PackagingUnitAdapter.Viewholder> implements TextWatcher {


    private PackagingUnit model;
    private ArrayList<PackagingUnit> data;
    private Context context;
    /**
     * Set by onTextChanged and cleared by afterTextChanged, so calculateTotals runs once per edit.
     * The same watcher is attached to every size field, so this one flag serves all rows.
     */
    boolean isOnTextChanged = false;


    public PackagingUnitAdapter(ArrayList<PackagingUnit> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_layout_packaging_unit_item, parent, false);

        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, int position) {
        model = data.get(position);

        viewholder.length.setText(model.getLength());
        viewholder.height.setText(model.getHeight());
        viewholder.width.setText(model.getWidth());
        viewholder.weight.setText(model.getWeight());
        viewholder.quantity.setText(model.getQuantity());

        int handlingUnitPosition = getPositionForHandlingUnit(model.getHandlingUnit(), viewholder.handling_unit);
        viewholder.handling_unit.setSelection(handlingUnitPosition, true);

        // The quantity field carries the adapter position so the item can be removed later
        viewholder.quantity.setTag(position);
        // Removing the watcher before adding it keeps it attached once per field when a recycled
        // row is bound again. Without this, each rebind would add another copy and one edit would
        // recalculate several times. The quantity field is not watched; its totals update through
        // the buttons.
        viewholder.length.removeTextChangedListener(this);
        viewholder.height.removeTextChangedListener(this);
        viewholder.width.removeTextChangedListener(this);
        viewholder.weight.removeTextChangedListener(this);
        viewholder.length.addTextChangedListener(this);
        viewholder.height.addTextChangedListener(this);
        viewholder.width.addTextChangedListener(this);
        viewholder.weight.addTextChangedListener(this);

        // Both buttons hold the quantity field as their tag and write the new count into it.
        viewholder.increase_quantity.setTag(viewholder.quantity);
        viewholder.descrease_quantity.setTag(viewholder.quantity);
        viewholder.increase_quantity.setOnClickListener(view -> {
            // An empty field or one that is not a whole number counts as 0.
            int quantity = NumberUtils.toInt(viewholder.quantity.getText().toString());
            quantity++;
            ((TextView) view.getTag()).setText(String.valueOf(quantity));
            ((QuickBookActivity) context).calculateTotals();
        });

        // For example, "3" becomes 2 and is shown. A "1" or an empty field drops to 0 or -1, and
        // the unit at the position tagged during bind is removed instead.
        viewholder.descrease_quantity.setOnClickListener(view -> {
            int quantity = NumberUtils.toInt(viewholder.quantity.getText().toString());
            quantity--;
            if (quantity <= 0) {
                removeItem(Integer.parseInt(viewholder.quantity.getTag().toString()));
            } else {
                ((TextView) view.getTag()).setText(String.valueOf(quantity));
            }

            ((QuickBookActivity) context).calculateTotals();

        });

    }

    /**
     * Returns the index of the first spinner item equal to value. It returns 0 when value is null
     * or empty, when the spinner is null, or when nothing matches.
     */
    private int getPositionForHandlingUnit(String value, Spinner spinner) {

        if (StringUtils.isNoneEmpty(value) && spinner != null) {
            int position = 0;


            for (String item : retrieveAllItems(spinner)) {
                if (item.contentEquals(value)) {
                    return position;
                }
                position++;
            }

            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Copies the spinner adapter's items into a list in display order. Each item is cast to
     * String, so the spinner must hold strings or this throws ClassCastException.
     */
    public List<String> retrieveAllItems(Spinner spinner) {
        Adapter adapter = spinner.getAdapter();
        int n = adapter.getCount();
        List<String> spinnerItemList = new ArrayList<String>(n);
        for (int i = 0; i < n; i++) {
            spinnerItemList.add((String) adapter.getItem(i));
        }
        return spinnerItemList;
    }


    /**
     * Removes the item from the same list object the adapter was built with, so the caller's
     * reference sees the change too. It then rebinds every row so the positions stored in the
     * quantity tags are refreshed.
     */
    private void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        isOnTextChanged = true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isOnTextChanged) {
            isOnTextChanged = false;
            ((QuickBookActivity) context).calculateTotals();
        }
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public Spinner handling_unit;
        public EditText length;
        public EditText width;
        public EditText height;
        public EditText weight;
        public ImageView increase_quantity;
        public EditText quantity;
        public ImageView descrease_quantity;

        public Viewholder(View itemView) {
            super(itemView);

            handling_unit = itemView.findViewById(R.id.handling_unit);
            length = itemView.findViewById(R.id.length);
            width = itemView.findViewById(R.id.width);
            height = itemView.findViewById(R.id.height);
            weight = itemView.findViewById(R.id.weight);
            increase_quantity = itemView.findViewById(R.id.increase_quantity);
            quantity = itemView.findViewById(R.id.quantity);
            descrease_quantity = itemView.findViewById(R.id.descrease_quantity);
        }
    }


}
