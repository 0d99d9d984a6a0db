/*
 * Lists captured documents, each row showing the image file as a thumbnail with its file name and
 * an address, plus a delete button. Binding reads the entry at the position and loads the file
 * through Picasso. Deleting hands the row's position to the hosting CustomsActivity.
 */
package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.CustomsActivity;
import com.renratra.lmv.models.driver.Document;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.Viewholder> {

    private ArrayList<Document> data;
    private Context context;
    private Document model;

    public DocumentAdapter(ArrayList<Document> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public DocumentAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_document_list, parent, false);
        return new DocumentAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DocumentAdapter.Viewholder holder, final int position) {
        model=data.get(position);
        // The entry's image value is used as a local file path, and only its last path segment is
        // shown as the name.
        File file =new File(model.getImage());
        // Scales the picture to the view and crops the overflow. The customs drawable shows while
        // loading and when the file cannot be loaded.
        Picasso.get().load(file).fit().centerCrop().placeholder(R.drawable.customs).error(R.drawable.customs).into(holder.image);
        holder.image_name.setText(file.getName());
        // If reading the first address line throws, the address's feature name is shown instead.
        try {
            holder.address.setText(model.getAddress().getAddressLine(0));
        }
        catch (Exception ex){
            holder.address.setText(model.getAddress().getFeatureName());
        }
        // The row position is kept on the button and parsed back on click. The constructor's
        // context must be a CustomsActivity, or the cast throws.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener((View v) -> {
            int pos =Integer.parseInt(String.valueOf(v.getTag()));
            ((CustomsActivity)context).deleteDocument(pos);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView delete;
        public TextView image_name;
        public TextView address;
        public Viewholder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
            this.image_name = view.findViewById(R.id.image_name);
            this.address = view.findViewById(R.id.address);
            this.delete = view.findViewById(R.id.delete);
        }
    }
}
