/*
 * Runs one image pick from request to callback. show stores the request in a static field and
 * starts the activity. onCreate either asks for the camera permission or opens the system picker.
 * onActivityResult copies each returned image into cacheDir/PostPictures and crops it when the
 * request has a crop size. It then clears the static request, finishes and passes the paths to the
 * callback. If a copy fails, the loop stops, but the paths copied before it are still delivered.
 */
package com.evsanor.shichengad.main.media;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.main.media.image.MediaPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the system picker (and the camera when the request allows it), copies them
 * into cacheDir/PostPictures and hands their paths to the request's callback, then closes. Nothing
 * is reported when the user cancels.
 */
public class SelectImageActivity extends AppCompatActivity {
    /**
     * Request codes for the picker result and the permission result; each handler ignores codes
     * that are not its own.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    /** The request being shown; it holds the callback, which cannot travel in an Intent. */
    private static MediaPicker sPicker;
    /**
     * Copied from sPicker in onCreate so the request stays reachable after sPicker is cleared in
     * onActivityResult.
     */
    private MediaPicker picker;

    public static void show(Context context, MediaPicker picker) {
        sPicker = picker;
        Intent intent = new Intent(context, SelectImageActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = sPicker;
        // After the process was killed the callback is gone, so there is nobody to report to.
        if (picker == null) {
            finish();
            return;
        }
        // A recreated activity, after a rotation for example, is already waiting for the picker's
        // result, so opening the picker again would start a second pick.
        if (savedInstanceState != null) {
            return;
        }
        // The permission is asked for only when the camera is offered; otherwise the gallery opens
        // straight away.
        if (picker.isHasCamera() && !hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            openPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens whether or not the permission was granted; openPicker checks it again
        // and leaves the camera out when it was refused.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            openPicker();
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** The gallery picker; with the camera allowed (and permitted) a chooser that also offers it. */
    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // isMultiSelect is also true when selectCount is above 1, so a count of 3 allows several
        // picks even without setMultiSelect.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.isMultiSelect());
        if (picker.isHasCamera() && hasCameraPermission()) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The chooser wraps the gallery intent and lists the camera capture as an extra
            // choice; no output file is given to the camera, so its picture comes back as a bitmap
            // extra.
            intent = Intent.createChooser(intent, getString(R.string.select_image_title));
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<String> paths = new ArrayList<>();
        // A cancel gives no OK result, so paths stays empty and the callback is not called.
        if (resultCode == RESULT_OK && data != null) {
            File dir = new File(getCacheDir(), "PostPictures");
            dir.mkdirs();
            ClipData clip = data.getClipData();
            try {
                if (clip != null) {
                    // Several picks arrive as ClipData, and the loop stops at selectCount: with a
                    // count of 3 and 5 images picked, only the first 3 are copied.
                    for (int i = 0; i < clip.getItemCount() && paths.size() < picker.getSelectCount(); i++) {
                        paths.add(copy(clip.getItemAt(i).getUri(), dir, i));
                    }
                } else if (data.getData() != null) {
                    paths.add(copy(data.getData(), dir, 0));
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    // The camera, asked for no output file, returns its picture in the extras.
                    File file = new File(dir, "PICK_" + System.currentTimeMillis() + "_0.jpg");
                    save((Bitmap) data.getExtras().get("data"), file);
                    paths.add(cropIfAsked(file));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cleared before finishing, so a later show starts from its own request and this one is no
        // longer held statically.
        sPicker = null;
        finish();
        // The callback runs after finish and only when there is at least one path.
        if (!paths.isEmpty() && picker.getCallback() != null) {
            picker.getCallback().doSelected(paths.toArray(new String[0]));
        }
    }

    private String copy(Uri uri, File dir, int index) throws IOException {
        // The extension comes from the content's MIME type, e.g. image/png gives png.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // With a crop width set, the name ends in jpg because the crop step re-encodes the file as
        // JPEG; an unknown MIME type also falls back to jpg.
        if (extension == null || picker.getCropWidth() > 0) {
            extension = "jpg";
        }
        // The index keeps the files of one multi-pick apart when they share the same millisecond
        // timestamp.
        File file = new File(dir, "PICK_" + System.currentTimeMillis() + "_" + index + "." + extension);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when the copy fails; the IOException then reaches
            // onActivityResult.
            in.close();
            if (out != null) {
                out.close();
            }
        }
        return cropIfAsked(file);
    }

    /** Cuts the largest centred part of the crop's aspect ratio and scales it to the crop size. */
    private String cropIfAsked(File file) throws IOException {
        int width = picker.getCropWidth();
        int height = picker.getCropHeight();
        // The crop needs both sides to be positive; a file that does not decode as a bitmap is
        // kept as it was copied.
        Bitmap source = width > 0 && height > 0 ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (source != null) {
            // The larger ratio makes the cut part fit the crop's aspect exactly. Example: a
            // 4000x3000 source and a 400x400 crop give scale max(0.1, 0.133) = 0.133. That yields
            // a 3000x3000 part starting at x = 500, y = 0, which is then scaled down to 400x400.
            float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
            int partWidth = (int) (width / scale);
            int partHeight = (int) (height / scale);
            Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - partWidth) / 2,
                    (source.getHeight() - partHeight) / 2, partWidth, partHeight);
            // The cropped image overwrites the copied file, so the returned path stays the same.
            save(Bitmap.createScaledBitmap(part, width, height, true), file);
        }
        return file.getAbsolutePath();
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // Always writes JPEG at quality 90, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
