/*
 * Shows PODocument entries as rows of layout_document_item, each with an image loaded by Picasso
 * from the document URL, a location and a creation time. The delete control asks for confirmation
 * through Helper.warningPrompt; on confirm it passes the document and its position to the hosting
 * DocumentsActivity's deletePOD. The view control opens ImageViewActivity with the document as
 * JSON. Both listeners read the row index from the tag set during the bind.
 */
package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.DocumentsActivity;
import com.renratra.lmv.activities.driver.ImageViewActivity;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.PODocument;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PODocumentAdapter extends RecyclerView.Adapter<PODocumentAdapter.Viewholder> {
    private ArrayList<PODocument> data;
    /**
     * Overwritten on every bind. The listeners fetch the document from data by tag instead.
     */
    private PODocument model;
    private Helper helper;
    Context context;

    public PODocumentAdapter(ArrayList<PODocument> data, Context context) {
        this.data = data;
        this.context = context;
        helper = new Helper(context);
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_document_item, parent, false);
        return new Viewholder(listItem);
    }

    @Override
    public void onBindViewHolder(final Viewholder vh, final int position) {
        model = data.get(position);
        // If the image cannot be loaded, download_failed is shown in its place.
        Picasso.get().load(model.getUrl()).error(R.drawable.download_failed).into(vh.image);
        // Parses latitude and longitude and shows the first address line that Helper finds for
        // them. Any exception during parsing or lookup falls back to the raw pair joined by a
        // comma, for example "18.52,73.85".
        try {
            vh.location.setText(helper.getAddress(Double.valueOf(model.getLatitude()), Double.valueOf(model.getLongitude())).getAddressLine(0));
        } catch (Exception e) {
            vh.location.setText(model.getLatitude() + "," + model.getLongitude());
        }
        vh.time.setText(helper.getDate("dd MMM,h:mm a", model.getCreatedon()));
        // The position goes on the delete view so the click reads the index for this row at tap
        // time.
        vh.delete.setTag(position);
        vh.delete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Final so the dialog callback, which runs later, uses the index and
                        // document captured when delete was tapped.
                        final int presentposition = (int) view.getTag();
                        final PODocument document = data.get(presentposition);
                        helper.warningPrompt(
                                context.getResources().getString(R.string.warning),
                                context.getResources().getString(R.string.confirm_delete),
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        // The dialog is dismissed before deletePOD is called with
                                        // the document and the position read at tap time. The
                                        // context must be a DocumentsActivity, because it is cast
                                        // here.
                                        dialog.dismiss();
                                        ((DocumentsActivity)context).deletePOD(document, presentposition);
                                    }
                                }
                        );

                    }
                }
        );
        vh.view.setTag(position);
        vh.view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int presentposition = (int) view.getTag();
                        PODocument document = data.get(presentposition);
                        // The document is passed as a JSON string extra under "document".
                        Intent image_intent = new Intent(context, ImageViewActivity.class);
                        image_intent.putExtra("document",new Gson().toJson(document));
                        context.startActivity(image_intent);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView location;
        public TextView time;
        public LinearLayout delete;
        public FrameLayout view;

        public Viewholder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
            location = itemView.findViewById(R.id.location);
            time = itemView.findViewById(R.id.time);
            view = itemView.findViewById(R.id.view);
        }
    }
}
