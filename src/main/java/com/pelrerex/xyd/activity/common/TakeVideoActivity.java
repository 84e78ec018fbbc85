// Plain stand-in for the video recorder (the first commit lacks it, and recording needs a real camera):
// it "records" an empty clip <recordPath>/<millis>.mp4 with its thumbnail <millis>.jpg beside it (the
// essay board shows that .jpg for a video), and returns RESULT_OK with the clip's file Uri as the
// result data, as MainActivity/NewEssayActivity read it for request 5 (RESULT_CANCELED if it cannot be
// written).
package com.pelrerex.xyd.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TakeVideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = new File(getIntent().getStringExtra("recordPath"));
		String name = String.valueOf(System.currentTimeMillis());
		File video = new File(dir, name + ".mp4");
		Bitmap thumb = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		thumb.eraseColor(Color.DKGRAY);
		try {
			dir.mkdirs();
			new FileOutputStream(video).close();
			OutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
			try {
				thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
		} finally {
			thumb.recycle();
		}
		finish();
	}
}
