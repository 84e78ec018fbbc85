package com.pelrerex.xyd.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.pelrerex.xyd.base.XiaoYiDaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers: network state, app version and flavour, screen width, the comma-separated id
 * and name lists the server takes, and the compression of picked photos.
 */
public class ListUtils {
	/** Longest side of a compressed photo, in pixels. */
	private static final int PHOTO_MAX_SIDE = 1280;
	private static final int PHOTO_QUALITY = 80;

	/** Whether a connected network is there. */
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) XiaoYiDaApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** versionName of the installed package, "" when unknown. */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The build's channel: the manifest meta-data UMENG_CHANNEL, "" when absent. */
	public static String getAppFlavor(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			String flavor = meta == null ? null : meta.getString("UMENG_CHANNEL");
			return flavor == null ? "" : flavor;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Joins with commas, no spaces: ["1", "2"] gives "1,2"; an empty or null list gives "". */
	public static String join(List<String> list) {
		StringBuilder builder = new StringBuilder();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					builder.append(",");
				}
				builder.append(list.get(i));
			}
		}
		return builder.toString();
	}

	public static String listToString(ArrayList<String> list) {
		return join(list);
	}

	public static String joinNames(ArrayList<String> list) {
		return join(list);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static String joinItems(ArrayList list) {
		ArrayList<String> items = new ArrayList<String>();
		if (list != null) {
			for (Object item : list) {
				items.add(String.valueOf(item));
			}
		}
		return join(items);
	}

	/** Splits a comma-separated text; null or "" gives an empty list. */
	public static ArrayList<String> split(String text) {
		ArrayList<String> list = new ArrayList<String>();
		if (text != null && text.length() > 0) {
			list.addAll(Arrays.asList(text.split(",")));
		}
		return list;
	}

	public static ArrayList<String> splitToList(String text) {
		return split(text);
	}

	public static List<String> stringToList(String text) {
		return split(text);
	}

	public static ArrayList<String> toStringList(String text) {
		return split(text);
	}

	/** Compresses the photo in place. */
	public static void addPhoto(Uri uri) {
		addPhoto(uri, uri.getPath());
	}

	/**
	 * Writes the photo at uri, scaled down to at most PHOTO_MAX_SIDE pixels on its longest side, as
	 * a JPEG to newPath.
	 */
	public static void addPhoto(Uri uri, String newPath) {
		String path = uri.getPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > PHOTO_MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return;
		}
		File target = new File(newPath);
		File temp = new File(newPath + ".tmp");
		FileOutputStream out = null;
		boolean written = false;
		try {
			out = new FileOutputStream(temp);
			written = bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_QUALITY, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					written = false;
					e.printStackTrace();
				}
			}
		}
		if (!written || !temp.renameTo(target)) {
			temp.delete();
		}
	}
}
