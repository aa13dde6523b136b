/*
 * Creates the cache directory, and deletes or empties directory trees recursively.
 */
package hd.zhbc.ipark.app.util;

import java.io.File;

import hd.zhbc.ipark.app.config.AppConfig;

/**
 * 缓存目录 AppConfig.cacheDir 的创建与清理
 */
public class EventTracker {

    public static void createCacheDir() {
        new File(AppConfig.cacheDir).mkdirs();
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void deleteDir(String dir) {
        File file = new File(dir);
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory.
        file.delete();
    }

    /**
     * 清空目录，保留一个空目录
     */
    public static void refreshCache(String dir) {
        deleteDir(dir);
        new File(dir).mkdirs();
    }
}
