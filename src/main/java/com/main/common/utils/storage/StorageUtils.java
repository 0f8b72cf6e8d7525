/*
 * Lists storage volume roots and reports the free space at a path. Each root is found by cutting
 * the app-specific external files directory of each volume at "/Android/data/". Free space is the
 * StatFs block size times the count of available blocks.
 */
package com.main.common.utils.storage;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

public class StorageUtils {
    public static ArrayList<String> getStorageRoots(Context context) {
        ArrayList<String> directorys = new ArrayList<String>();
        // Holds one entry per external volume, and an entry can be null when that volume is
        // unavailable, so the loop skips it.
        File[] files = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);
        if(files !=null &&files.length>0){
            for(File file : files){
                if(file==null) continue;
                String dir = file.getAbsolutePath();

                final String target = "/Android/data/";
                int ix = dir.indexOf(target);
                // For example, /storage/emulated/0/Android/data/pkg/files gives
                // /storage/emulated/0, while a path without the marker is added whole.
                if(ix>0){
                    String tmp = dir.substring(0,ix);
                    directorys.add(tmp);
                }else {
                    directorys.add(dir);
                }

            }
        }
        return directorys;
    }

    public static long getAvailableBytes(String path){
        File file = new File(path);
        // A missing path reports 0 bytes without calling StatFs.
        if(!file.exists()) return 0L;

        StatFs stat = new StatFs(path);
        long blockSize=0L;
        long blockCount=0L;
        // The long getters exist from API 18 onwards. Older levels use the int versions, widened
        // to long before the multiply so the product cannot overflow an int.
        if(Build.VERSION.SDK_INT>=18){
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getAvailableBlocksLong();
        }else {
            blockSize = (long) stat.getBlockSize();
            blockCount = (long) stat.getAvailableBlocks();
        }
        return  blockSize * blockCount;
    }
}
