/*
 * Creates a missing folder chain or empties a folder, depending on which constructor runs. Both
 * paths share rootPathsTobeCreated. Creation fills it with missing paths from deepest to
 * shallowest and replays it backwards so parents exist first. Emptying fills it with non-empty
 * folders in parent-before-child order and deletes them backwards so children go first.
 */
package com.pelrerex.xyd.utils;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * 清空或创建文件夹
 */
public class FolderHelper {// 创建文件夹

    /**
     * Set by each recordMissingPaths call, so after recording it holds the last path examined,
     * usually the nearest existing ancestor.
     */
    File target;
    /**
     * 根路径
     */
    String rootPath;
    /**
     * 在使用之前记录下要创建的文件夹
     */
    ArrayList<String> rootPathsTobeCreated = new ArrayList<String>();

    /**
     * 创建空文件夹
     */
    public FolderHelper(String path) {
        // For "/a/b/c" where only "/a" exists, the list becomes ["/a/b/c", "/a/b"] and rootPath
        // becomes "/a".
        recordMissingPaths(path);
        rootPath = target.getPath();
        createRecordedFolders();
    }

    /**
     * 清空文件夹
     */
    public FolderHelper(String path, int i) {// 清空文件夹
        // The int argument only selects this constructor and its value is not read. Files are
        // deleted first so that only folders remain, and the folder at path itself is never
        // deleted.
        deleteAll(path);
        // 删除剩下的文件夹
        File[] childrenFiles = new File(path).listFiles();
        if (childrenFiles != null)
            for (File ccf : childrenFiles) {
                collectFolders(ccf.getPath());
            }
        deleteCreatedPaths();
    }

    /**
     * 删除path下的所有文件
     */
    public void deleteAll(String path) {
        File target = new File(path);
        if (target.isFile()) {
            target.delete();
            Log.i("kk", "fdel" + target);
        } else {
            File[] childrenFiles = target.listFiles();
            if (childrenFiles != null)
                for (File ccf : childrenFiles) {
                    String childpath = ccf.getPath();
                    deleteAll(childpath);
                }
        }
    }

    /**
     * 收集path下的非空文件夹路径，删除空文件夹
     */
    public void collectFolders(String path) {

        File target = new File(path);

        File[] childrenFiles = target.listFiles();

        // A path with no listing, such as a leftover file, is also deleted here.
        if (childrenFiles == null || childrenFiles.length == 0) {// 代表这是个空文件夹
            Log.i("kk", "fdel_Folder" + target);
            target.delete();
        } else {
            rootPathsTobeCreated.add(path);
            for (File ccf : childrenFiles) {
                String childpath = ccf.getPath();
                collectFolders(childpath);
            }
        }
    }

    /**
     * 删除记录的文件夹
     */
    public void deleteCreatedPaths() {
        // Walks backwards, so subfolders (recorded after their parents) are removed first and each
        // parent is empty by the time it is deleted.
        for (int i = rootPathsTobeCreated.size() - 1; i > -1; i--) {
            String path = rootPathsTobeCreated.get(i);

            File target = new File(path);

            target.delete();

        }
    }

    /**
     * 记录路径
     */
    public void recordMissingPaths(String path) {
        if (path != null) {
            path = path.trim();
            target = new File(path);
            if (target != null && !target.exists()) {
                rootPathsTobeCreated.add(target.getPath());
                recordMissingPaths(target.getParent());
            }
        }
    }

    /**
     * 创建记录的路径
     */
    public void createRecordedFolders() {
        // Walks from the shallowest recorded path, so each mkdir has an existing parent.
        for (int i = rootPathsTobeCreated.size(); i > 0; i--) {
            String path = rootPathsTobeCreated.get(i - 1);
            File target = new File(path);
            if (!target.exists()) {
                target.mkdir();
            }
        }
    }

}
