// Stand-in for the Camera class of the mindorks ParaCamera library, which Maven Central does not
// serve. It has only what the app's photo screens call: the Builder chain, takePicture() starting
// the device's camera for a result under the request code set on the Builder, and the taken photo
// as a bitmap, as a file path, and its removal. The camera app writes through the app's
// FileProvider (authority <package>.fileprovider, paths in res/xml/drv_camera_paths.xml).
package com.mindorks.paracamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camera {

    private final Activity activity;
    private final int requestCode;
    private final String directory;
    private final String name;
    private final String imageFormat;
    private final int compression;
    private final int imageHeight;
    private final boolean resetToCorrectOrientation;
    private File file;
    private Bitmap bitmap;

    private Camera(Activity activity, Builder builder) {
        this.activity = activity;
        this.requestCode = builder.requestCode;
        this.directory = builder.directory;
        this.name = builder.name;
        this.imageFormat = builder.imageFormat;
        this.compression = builder.compression;
        this.imageHeight = builder.imageHeight;
        this.resetToCorrectOrientation = builder.resetToCorrectOrientation;
    }

    public static class Builder {
        private int requestCode = 1234;
        private String directory = "";
        private String name = "photo";
        private String imageFormat = "jpg";
        private int compression = 75;
        private int imageHeight = 1000;
        private boolean resetToCorrectOrientation;

        public Builder resetToCorrectOrientation(boolean reset) {
            this.resetToCorrectOrientation = reset;
            return this;
        }

        public Builder setTakePhotoRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * "png", or "jpg"/"jpeg".
         */
        public Builder setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
            return this;
        }

        /**
         * Quality 0-100 of the saved photo.
         */
        public Builder setCompression(int compression) {
            this.compression = compression;
            return this;
        }

        /**
         * Taller photos are scaled down to this height.
         */
        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Camera build(Activity activity) {
            return new Camera(activity, this);
        }
    }

    /**
     * Opens the camera app, which saves the photo as <directory>/<name>.<format> in the app's
     * files; the result comes to the activity's onActivityResult under the request code.
     */
    public void takePicture() {
        File base = activity.getExternalFilesDir(null) != null ? activity.getExternalFilesDir(null) : activity.getFilesDir();
        File dir = new File(base, directory);
        dir.mkdirs();
        file = new File(dir, name + "." + imageFormat);
        bitmap = null;
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The photo taken last, scaled to the image height, turned upright when asked, and saved back
     * to its file in the chosen format and compression; null when no photo was taken.
     */
    public Bitmap getCameraBitmap() {
        if (bitmap != null || file == null || !file.exists() || file.length() == 0)
            return bitmap;
        int degrees = 0;
        if (resetToCorrectOrientation) {
            try {
                switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degrees = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degrees = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degrees = 270;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bitmap taken = BitmapFactory.decodeFile(file.getPath());
        if (taken == null)
            return null;
        Matrix matrix = new Matrix();
        if (imageHeight > 0 && taken.getHeight() > imageHeight) {
            float scale = imageHeight / (float) taken.getHeight();
            matrix.postScale(scale, scale);
        }
        matrix.postRotate(degrees);
        taken = Bitmap.createBitmap(taken, 0, 0, taken.getWidth(), taken.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            taken.compress(imageFormat.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, compression, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = taken;
        return bitmap;
    }

    /**
     * Path of the photo file, or null before takePicture.
     */
    public String getCameraBitmapPath() {
        return file == null ? null : file.getPath();
    }

    public void deleteImage() {
        if (file != null && file.exists())
            file.delete();
        bitmap = null;
    }
}
