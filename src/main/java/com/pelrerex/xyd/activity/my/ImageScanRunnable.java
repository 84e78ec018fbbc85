/*
 * Queries the media store for JPEG and PNG images and groups them by parent folder, one
 * ImageFloder per new folder. Results go into shared activity fields: mDirPaths to skip folders
 * already seen, mImageFloders, totalCount, and mPicsSize with mImgDir for the folder holding the
 * most files. After the cursor is closed, mDirPaths is set to null and message 0x110 goes to
 * mHandler so the UI side can use the results.
 */
package com.pelrerex.xyd.activity.my;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.pelrerex.xyd.bean.ImageFloder;

import java.io.File;

/**
 * 扫描手机中图片的线程
 */
class ImageScanRunnable implements Runnable {
    final ChooseUserHeadimgActivity activity;

    ImageScanRunnable(ChooseUserHeadimgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();
        // Rows are ordered by DATE_MODIFIED ascending, and only the two MIME types match.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        Log.e("TAG", mCursor.getCount() + "");
        String firstImage = null;
        try {
        while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            Log.e("TAG", path);
            // 拿到第一张图片的路径
            if (firstImage == null) {
                firstImage = path;
            }
            // 获取该图片的父路径名
            File parentFile = new File(path).getParentFile();
            if (parentFile == null) {
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();
            ImageFloder imageFloder;
            // A folder is handled only once, at its first image row; later rows from the same
            // folder are skipped, so that first path is the one stored.
            if (activity.mDirPaths.contains(dirPath)) {
                continue;
            } else {
                activity.mDirPaths.add(dirPath);
                // 初始化imageFloder
                imageFloder = new ImageFloder();
                imageFloder.setDir(dirPath);
                imageFloder.setFirstImagePath(path);
            }
            // The count comes from listing the folder with ImageFileFilter, not from cursor rows.
            // If the listing is null, the folder is left out of mImageFloders, but it stays in
            // mDirPaths.
            String[] names = parentFile.list(new ImageFileFilter(this));
            if (names == null) {
                continue;
            }
            int length = names.length;
            activity.totalCount += length;
            imageFloder.setCount(length);
            activity.mImageFloders.add(imageFloder);
            // Strictly greater keeps the earlier folder on a tie.
            if (length > activity.mPicsSize) {
                activity.mPicsSize = length;
                activity.mImgDir = parentFile;
            }
        }
        } finally {
            mCursor.close();
        }
        activity.mDirPaths = null;
        activity.mHandler.sendEmptyMessage(0x110);
    }
}
