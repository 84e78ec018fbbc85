// Stand-in for the yanzi camera screen (org.yanzi.activity, not served by any registry): there is
// no camera, so it saves a small solid-colour JPEG as the photo and returns at once with
// RESULT_OK and the file's absolute path in the "imagePath" extra (RESULT_CANCELED if the file
// cannot be written).
package org.yanzi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try {
            dir.mkdirs();
            OutputStream out = new FileOutputStream(photo);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra("imagePath", photo.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        } finally {
            bitmap.recycle();
        }
        finish();
    }
}
