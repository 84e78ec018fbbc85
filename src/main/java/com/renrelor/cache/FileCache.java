package com.renrelor.cache;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files on disk keyed by uri (the file name is the MD5 of the uri), in the folder of its
 * {@link CacheConfig}. A save is written to a temporary file first, so a broken download never
 * shows as cached.
 */
public class FileCache {

    private static final String TAG = "FileCache";

    private final File dir;

    private FileCache(File dir) {
        this.dir = dir;
    }

    public boolean contains(String uri) {
        return fileFor(uri).isFile();
    }

    /**
     * @return the stored file, or null when uri is not cached
     */
    public File getFile(String uri) {
        File file = fileFor(uri);
        return file.isFile() ? file : null;
    }

    /**
     * @return a stream of the stored file, or null when uri is not cached
     */
    public InputStream openStream(String uri) throws IOException {
        File file = getFile(uri);
        return file == null ? null : new FileInputStream(file);
    }

    /**
     * Reads the stream to its end and stores it under uri. A failure is logged and leaves nothing
     * stored.
     */
    public void save(String uri, InputStream stream) {
        File tmp = new File(dir, fileFor(uri).getName() + ".tmp");
        try {
            if (!dir.mkdirs() && !dir.isDirectory())
                throw new IOException("cannot create " + dir);
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) != -1)
                    out.write(buffer, 0, n);
            } finally {
                out.close();
            }
            if (!tmp.renameTo(fileFor(uri)))
                throw new IOException("cannot store " + uri);
        } catch (IOException e) {
            Log.e(TAG, "save " + uri, e);
            tmp.delete();
        }
    }

    public void remove(String uri) {
        fileFor(uri).delete();
    }

    File fileFor(String uri) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class FileCacheBuilder {
        private CacheConfig config;

        public FileCacheBuilder setConfig(CacheConfig config) {
            this.config = config;
            return this;
        }

        public FileCache build() {
            return new FileCache(config.getCacheDir());
        }
    }
}
