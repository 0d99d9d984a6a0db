/*
 * Shows a single stored document full screen, with its image, the place it was taken and when,
 * plus a delete button. The document arrives as a JSON string in the "document" extra. Any failure
 * while reading or decoding it closes the screen. Deleting posts the document id and user timezone
 * to "removestoppod" and finishes the activity on success, which returns to the screen that opened
 * it.
 */
package com.renratra.lmv.activities.driver;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.PODocument;
import com.renratra.lmv.models.driver.User;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewActivity extends BaseAppCompatActivity
{
    /**
     * Decoded once in onCreate and used by both setupUI and the delete button.
     */
    private PODocument document;

    public ImageView image;
    public ImageView delete;
    public TextView location;
    public TextView time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);

        helper = new Helper(this);

        String documentJSON = null;
        Intent intent = getIntent();

        // A single try covers missing extras, Gson decoding and view lookup; any exception closes
        // the screen instead of showing a half-built view.
        try{
            documentJSON=intent.getExtras().getString("document",null);

            if (documentJSON == null) {
                finish();
            }else{
                document = new Gson().fromJson(documentJSON,PODocument.class);

                image = findViewById(R.id.image);
                delete = findViewById(R.id.delete);
                location = findViewById(R.id.location);
                time = findViewById(R.id.time);

                // The imported pinch-to-zoom handler lets the user zoom and pan the picture.
                image.setOnTouchListener(new ImageMatrixTouchHandler(this));

                setupUI();
            }
        }catch (Exception e){
            finish();
        }

    }

    private void setupUI(){
        // Picasso loads the URL asynchronously and swaps in the download_failed drawable if the
        // load fails.
        Picasso.get().load(document.getUrl()).error(R.drawable.download_failed).into(image);

        try {
            // Double.valueOf throws on a null or non-numeric coordinate, and a failed or empty
            // lookup also throws. The catch then shows the raw pair, e.g. "12.5,77.6".
            location.setText(helper.getAddress(Double.valueOf(document.getLatitude()),Double.valueOf(document.getLongitude())).getAddressLine(0));
        } catch (Exception e) {
            location.setText(document.getLatitude()+","+document.getLongitude());
        }
        time.setText(helper.getDate("dd MMM,h:mm a",document.getCreatedon()));

        // The click deletes the document currently on screen, not a value chosen later.
        delete.setOnClickListener(view -> { deletePOD(document); });
    }

    public void deletePOD(PODocument pod){
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

        OkHttpClient client = Config.getOkHttpClient();
        User user = helper.getUserSession();

        FormBody body = new FormBody.Builder()
                .add("id",pod.getId())
                .add("timezone",user.getTimezone())
                .build();
        final Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "removestoppod")
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ImageViewActivity.this.runOnUiThread(() -> { helper.error(getResources().getString(R.string.request_failed)); pDialog.dismiss(); });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();
                ImageViewActivity.this.runOnUiThread(() -> {
                    try {
                        pDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(myResponse);
                        if(jsonObject.getString("status").contentEquals("1")){
                            // On success, closing returns to the list screen, which reloads on
                            // resume. Any other status keeps this screen open with no message.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.warning(getResources().getString(R.string.parsing_error));
                    }
                });
            }
        });
    }
}
