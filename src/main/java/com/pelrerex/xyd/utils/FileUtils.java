/*
 * Groups file helpers used through a shared instance or statically: recursive deletion and folder
 * clearing, the draft file path under the application's root folder, hex string and byte array
 * conversion, and whole-file reads and overwriting writes as UTF-8 text or raw bytes. Reads return
 * null when the path is not a regular file. The write methods create missing parent folders from
 * the text before the last "/", and rethrow write failures after printing them.
 */
package com.pelrerex.xyd.utils;

import android.util.Log;

import com.pelrerex.xyd.base.XiaoYiDaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {
    /**
     * Created when the class loads; getInstance only rebuilds it if the field is null.
     */
    private static FileUtils instance = new FileUtils();

    public static FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * Returns false for directories and for paths that do not exist.
     */
    public boolean isFile2(String filePath) throws IOException {
        File f = new File(filePath);
        return f.isFile();
    }

    /**
     * 删除目录下所有文件和文件夹
     */
    public void deleteRecursively(String path) {
        File target = new File(path);
        if (target.exists()) {//if the directory exists,delete its monitors.
            try {
                // Children are removed depth-first before their folder, so a folder is deleted
                // only once its listing is empty.
                if (target.isDirectory()) {
                    File[] monitors = target.listFiles();
                    for (int i = 0; i < monitors.length; i++) {
                        deleteRecursively(monitors[i].getAbsolutePath());
                    }
                }
                if (!target.isDirectory()) {
                    target.delete();
                } else if (target.listFiles().length == 0) {
                    target.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getDraftPath() {
        String rootFolder = XiaoYiDaApplication.getInstance().getRootFolderPath();
        File fFolder = new File(rootFolder, "draft");
        if (!fFolder.exists()) {
            // mkdir creates only the last level, so the root folder must already exist. The
            // draft.txt file itself is not created here.
            fFolder.mkdir();
        }
        String path = new File(fFolder.getPath(), "draft.txt").getPath();
        return path;
    }

    public static byte[] hexStringToBytes(String source) {//字符串转byte数组
        if (source != null) {
            source = source.trim();
            int length = source.length();
            // Only a non-empty, even-length string is decoded after trimming; "abc" or "" give
            // null.
            if (length != 0 && length % 2 != 1) {
                byte[] bytes = new byte[length / 2];
                try {
                    for (int i = 0; i < source.length(); i += 2) {
                        String hexString = source.substring(i, i + 2);
                        // Each two-character pair is parsed as hex and narrowed to a byte, so "ff"
                        // becomes 255 and then -1. Any pair that does not parse makes the whole
                        // result null.
                        Integer intger = Integer.decode("0x" + hexString);
                        bytes[i / 2] = intger.byteValue();
                    }

                    return bytes;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static String bytesToHexString(byte[] src) {// byte数组转字符串
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF keeps negative bytes positive, so -1 becomes "ff". Single digits
            // are padded, so 10 becomes "0a".
            String hexed = Integer.toHexString(src[i] & 0xFF);
            if (hexed.length() == 1) {
                stringBuffer.append("0" + hexed);
            } else {
                stringBuffer.append(hexed);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 清空文件夹
     *
     * @param file 会被清空的文件夹，只会清空文件夹下的目录和文件，不会删除该文件夹。
     * @throws IOException
     */
    public void clearFolder(String file) throws IOException {
        File target = new File(file);
        if (target.exists()) {//if the directory exists,delete its monitors.
            if (target.isDirectory()) {
                // Each child goes through deleteRecursively while the folder itself is kept. If
                // the path is a plain file, the file is deleted instead.
                File[] monitors = target.listFiles();
                for (int i = 0; i < monitors.length; i++) {
                    deleteRecursively(monitors[i].getAbsolutePath());
                }
            }
            if (!target.isDirectory()) {
                target.delete();
            }
        }
    }

    /**
     * 读文件内容为String，出错时返回null
     *
     * @throws IOException
     */
    public String readFileToString(String filePath) throws IOException {
        String content = null;
        try {
            // Any exception that reaches the outer catch, including one from closing the stream,
            // leaves content null.
            if (isFile2(filePath)) {
                File file = new File(filePath);
                StringBuffer stringBuffer = new StringBuffer();
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                    // Reads in 4096-character chunks decoded as UTF-8 and appends each chunk to
                    // the buffer.
                    char[] input = new char[4 * 1024];
                    int len = -1;
                    while ((len = isr.read(input)) != -1) {
                        stringBuffer.append(new String(input, 0, len));
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                }
                content = stringBuffer.toString();
            }
        } catch (Exception e) {
            // any failure here yields null
        }
        return content;
    }

    public byte[] readFileToBytes(String filePath) throws IOException {
        byte[] buffer = null;
        if (isFile2(filePath)) {
            File file = new File(filePath);
            // The buffer is sized from the file length narrowed to int, and the whole file is
            // requested in one read call.
            int len = (int) file.length();
            buffer = new byte[len];
            FileInputStream in = new FileInputStream(file);
            try {
                in.read(buffer, 0, len);
            } finally {
                in.close();
            }
        }
        return buffer;
    }

    /**
     * 写String内容到文件
     *
     * @param filePath 文件路径.如果文件夹不存在，会新建文件夹
     * @param content  要写的内容
     * @throws IOException
     */
    public void writeStringToFile(String filePath, String content) throws IOException {
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;
        File file = new File(filePath);
        try {
            // Missing parent folders and the file are created first. Failures here are only
            // printed, and the write that follows then reports any real problem.
            if (!file.isFile()) {
                int slash = filePath.lastIndexOf("/");
                String folderPath = filePath.substring(0, slash);
                File fs = new File(folderPath);
                fs.mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Opens in overwrite mode, so earlier content is replaced rather than appended to.
            fileOutputStream = new FileOutputStream(file, false);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            outputStreamWriter.write(content);
            outputStreamWriter.flush();
        } catch (Exception e1) {
            e1.printStackTrace();
            throw e1;
        } finally {
            // The writer is closed before the underlying stream; errors while closing are only
            // printed.
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * 写byte数组到文件
     *
     * @param filePath 文件全名，包含后缀
     * @param bytes    要写的内容
     * @throws IOException
     */
    public void writeBytesToFile(String filePath, byte[] bytes) throws IOException {
        Log.i("info", "--------writeFileByByte==" + filePath);
        FileOutputStream out = null;
        File file = new File(filePath);
        try {
            // Same folder and file creation as writeStringToFile: folders come from the text
            // before the last "/", and errors are only printed.
            if (!file.isFile()) {
                int slash = filePath.lastIndexOf("/");
                String folderPath = filePath.substring(0, slash);
                File fs = new File(folderPath);
                fs.mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Overwrites the file with the entire array; write errors are printed and then
            // rethrown to the caller.
            out = new FileOutputStream(file, false);
            out.write(bytes, 0, bytes.length);
            out.flush();
        } catch (Exception e1) {
            e1.printStackTrace();
            throw e1;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

}
