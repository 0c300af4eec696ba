/*
 * Returns the offline map folder on external storage, creating the amapsdk and offlineMap folders
 * when they are absent. The path is empty when storage is not mounted.
 */
package com.minerio.pub;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OffLineMapUtils {

    /**
     * 从sd卡获取离线数据存放路径
     */
    public static String getSdCacheDir(Context context) {

        String sdCacheDir = "";

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File path = Environment.getExternalStorageDirectory();

            File amapdir = new File(path, "amapsdk");

            if (!amapdir.exists()) {

                amapdir.mkdir();

            }

            File amapsdkdir = new File(amapdir, "offlineMap");

            if (!amapsdkdir.exists()) {

                amapsdkdir.mkdir();

            }

            // The trailing slash lets callers append a file name directly.
            sdCacheDir = amapsdkdir.toString() + "/";

        }
        return sdCacheDir;

    }
}
