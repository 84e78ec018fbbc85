/*
 * Wraps the upload answer: JsonBean's own fields plus data, a FileUpLoadInfo that is null until
 * setData runs.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

/**
 * Answer to a file upload.
 */
public class FileUploadResultBean extends JsonBean {
    /**
     * The nested class is static, so it can be built without an outer instance.
     */
    private FileUpLoadInfo data;

    public FileUpLoadInfo getData() {
        return data;
    }

    public void setData(FileUpLoadInfo data) {
        this.data = data;
    }

    /**
     * The stored file: its id (what file urls are built from), path and name.
     */
    public static class FileUpLoadInfo {
        /**
         * A long that reads 0 until setId runs.
         */
        private long id;
        private String savePath;
        /**
         * Stored as given; this class neither builds nor checks a path from it.
         */
        private String fileName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
