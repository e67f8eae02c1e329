/*
 * Measures storage in bytes: the recursive size of a folder, and the usable and total space of the
 * primary external storage.
 */
package com.lorvorio.comicvid.utils;

import android.os.Environment;

import java.io.File;

public final class StorageUtils {

    /**
     * Sums file lengths recursively. A missing path returns 1, not 0. listFiles() returns null for
     * a plain file or an unreadable directory, which then count as 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.exists()) {
            File[]children = file.listFiles();
            if (children == null) return size;
            for (File child : children) {
                if (child.isDirectory()){
                    size = size + getFolderSize(child);
                } else {
                    size = size + child.length();
                }
            }
        }else {
            size = 1;
        }
        return size;
    }

    public static long getExternalUsableSpace(){
        // When the storage state is anything other than mounted, including read-only, this returns
        // 1 rather than a real size.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return 1;
        }
        else{
            return Environment.getExternalStorageDirectory().getUsableSpace();
        }
    }

    public static long getExternalTotalSpace(){
        // Same mounted check as getExternalUsableSpace, with the same value 1 when it fails.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return 1;
        }
        else{
            return Environment.getExternalStorageDirectory().getTotalSpace();
        }
    }
}
