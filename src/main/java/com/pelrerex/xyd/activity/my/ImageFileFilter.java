package com.pelrerex.xyd.activity.my;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts the JPEG and PNG files of a folder, by name. Used by the picture scan to count a
 * folder's images and by ChooseUserHeadimgActivity to list them.
 */
class ImageFileFilter implements FilenameFilter {

    ImageFileFilter(ChooseUserHeadimgActivity activity) {
    }

    ImageFileFilter(ImageScanRunnable runnable) {
    }

    @Override
    public boolean accept(File dir, String filename) {
        String name = filename.toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg");
    }
}
