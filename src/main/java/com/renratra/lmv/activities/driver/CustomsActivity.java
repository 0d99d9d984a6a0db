/*
 * Lets the driver collect document photos, either taken with the camera library or picked from the
 * gallery, and upload them in one multipart request. Each image is first previewed in a dialog.
 * Confirming adds a Document holding its file path and the current Config.address to documentList,
 * which is the same list the DocumentAdapter shows, and deleteDocument removes entries by
 * position. uploadImages sends every listed file together with the session's vehicle, trip, user
 * and driver ids, the coordinates held in Config and the timezone. On a status of "1" the list is
 * cleared and a success dialog returns to the previous screen; otherwise the server's data text is
 * shown as an error.
 */
package com.renratra.lmv.activities.driver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.DocumentAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.Document;
import com.renratra.lmv.models.driver.User;
import com.mindorks.paracamera.Camera;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomsActivity extends BaseAppCompatActivity {
    //region Variables
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;
    /**
     * Request code for the gallery pick; onActivityResult dispatches on it to tell a gallery
     * result from a camera result.
     */
    private static final int LIBRARY_REQUEST_CODE = 1982;
    private RecyclerView recycler_view;
    /**
     * Backing list shared with the adapter; every change to it needs an adapter notify call, or
     * the list on screen stops matching.
     */
    private ArrayList<Document> documentList = new ArrayList<>();
    private Helper helper;
    /**
     * Kept as a field because onActivityResult reads the bitmap and its path from the same
     * instance that took the photo.
     */
    private Camera camera;
    int PROFILE_PIC_COUNT;
    private DocumentAdapter adapter;
    //endregion

    //region Override Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customs);
        helper = new Helper(this);

        //Recyclerview
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new DocumentAdapter(documentList, CustomsActivity.this);
        recycler_view.setAdapter(adapter);

        Button browse = findViewById(R.id.browse);
        browse.setOnClickListener(view -> {
            selectDocumentSource(CustomsActivity.this);
        });

        Button upload = findViewById(R.id.upload);
        upload.setOnClickListener(view -> {
            uploadImages();
        });

    }

    private void uploadImages() {
        SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        OkHttpClient client = Config.getOkHttpClient();
        User user = helper.getUserSession();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Parts are numbered in list order, so two documents become file_name0 and file_name1;
        // with an empty list only the metadata fields are sent.
        int i = 0;
        for (Document doc : documentList) {
            File sourceFile = new File(doc.getImage());
            // Every file is declared as image/png, including gallery picks in other formats.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), sourceFile);
            builder.addFormDataPart("file_name" + i, sourceFile.getName(), fileBody);
            i++;
        }
        builder.addFormDataPart("vehicle_id", user.getVehicle_id());
        builder.addFormDataPart("trip_id", user.getTrip_id());
        builder.addFormDataPart("user_id", user.getUser_id());
        builder.addFormDataPart("driver_id", user.getId());
        builder.addFormDataPart("latitude", String.valueOf(Config.LAT));
        builder.addFormDataPart("longitude", String.valueOf(Config.LNG));
        builder.addFormDataPart("timezone", helper.getUserSession().getTimezone());

        RequestBody body = builder.build();

        String url = Config.DRIVER_API_URL + "uploadcostomes";
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    pDialog.dismiss();
                    helper.error(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp callback thread, because reading it does
                // I/O; only the resulting string is passed to the UI thread.
                String resp = response.body().string();
                runOnUiThread(() -> {
                    try {
                        pDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(resp);
                        // Only the string "1" counts as success; a missing status or data key
                        // throws JSONException and ends in the parsing warning.
                        if (jsonObject.getString("status").contentEquals("1")) {

                            for (Document doc : documentList) {
                                File file = new File(doc.getImage());
                                file.exists();
                            }
                            documentList.clear();
                            helper.success(getResources().getString(R.string.doc_updated_success), dialog -> {
                                onBackPressed();
                            });
                        } else {
                            helper.error(jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.warning(getResources().getString(R.string.parsing_error));
                    }
                });
            }
        });

    }

    private void selectDocumentSource(Context mContext) {
        final CharSequence[] items = {getResources().getString(R.string.take_photo), getResources().getString(R.string.choose_from_library)};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(getResources().getString(R.string.add_document));

        builder.setItems(items, (dialog, which) -> {
            // Choices are matched by their label text, so the two string resources must differ for
            // the second branch to be reachable.
            if (items[which].equals(getResources().getString(R.string.take_photo))) {
                takePhoto();
            } else if (items[which].equals(getResources().getString(R.string.choose_from_library))) {
                chooseFromLibrary();
            }
        });
        builder.show();
    }

    private void takePhoto() {
        // Any failure while building or launching the camera is only logged, and the document list
        // stays unchanged.
        try {
            // Built for each photo, so that each is its own file.
            camera = new Camera.Builder()
                    .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                    .setTakePhotoRequestCode(1897)
                    .setDirectory("pics")
                    .setName("_" + System.currentTimeMillis())
                    .setImageFormat("png")
                    .setCompression(50)
                    .setImageHeight(500)
                    .build(this);
            camera.takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1897 must match setTakePhotoRequestCode in takePhoto.
        if (requestCode == 1897) {
            // A null bitmap means no photo came back, so only a toast is shown and nothing is
            // previewed.
            if (camera.getCameraBitmap() != null) {
                try {
                    showImage(Uri.fromFile(new File(camera.getCameraBitmapPath())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.photo_not_taken), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == LIBRARY_REQUEST_CODE) {
            try {
                // A cancelled pick leaves data null, and the resulting exception is caught below,
                // so nothing is previewed.
                Uri selectedImageUri = data.getData();
                String selectedImagePath = helper.getPath(selectedImageUri);
                // The helper's result is treated as a plain file path, so the preview and the
                // later upload can both open it as a File.
                File from = new File(selectedImagePath);
                showImage(Uri.fromFile(from));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void chooseFromLibrary() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, LIBRARY_REQUEST_CODE);
    }


    void showImage(Uri imageUri) {
        //Show Image
        final Dialog dialog = new Dialog(CustomsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_imageview);
        ImageView img = dialog.findViewById(R.id.image_view);

        img.setImageURI(imageUri);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        Button submit = dialog.findViewById(R.id.submit);
        submit.setOnClickListener(view -> {
            Document doc = new Document();
            doc.setAddress(Config.address);
            // Only the path is stored; uploadImages reopens it with new File, which works because
            // both callers pass file Uris built with Uri.fromFile.
            doc.setImage(imageUri.getPath());
            documentList.add(doc);
            dialog.dismiss();
            adapter.notifyDataSetChanged();
        });
        dialog.show();
    }

    /**
     * position must be a valid index into documentList, or remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteDocument(int position) {
        documentList.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyDataSetChanged();
    }
}
