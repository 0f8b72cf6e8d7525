/*
 * Configures the Glide image library for the app. The builder hook doubles two sizes taken from a
 * context-based calculator and points the disk cache at an app-specific directory. The registry
 * hook sends d_2 loads to InputStream through an OkHttp-based loader. Static helpers expose that
 * directory and prune a fixed external cache folder.
 */
package com.oblefen.androidclient;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.g.b.k;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.b.b.g;
import com.bumptech.glide.load.b.b.i;
import com.bumptech.glide.load.c.d_2;
import com.main.common.component.picture.PictureDiskCache;
import com.main.common.utils.FileDeleter;
import com.main.partner.settings.util.DirectoryCleaner;

import e.x;

import java.io.File;
import java.io.InputStream;

/**
 * glide配置
 */
public class YYWGlideModule implements com.bumptech.glide.e.a_2 {

    /**
     * Created lazily on the first registry call and then reused by any later call on the same
     * module instance.
     */
    private x client;




    @Override
    public void a(Context context, j builder) {

        // 设置 View 上使用的 tag id
        k.a(R.id.glide_tag);



        // MemoryCache
        i memorySizeCalculator = new i(
                context);
        // Both values are doubled below, so a calculator result of 20 MB is passed to the builder
        // as 40 MB.
        int memoryCacheSize = memorySizeCalculator.a();
        int bitmapPoolSize = memorySizeCalculator.b();

        // Set the MemoryCache size.
        builder.a(new g(2 * memoryCacheSize));

        // Set the BitmapPool size.
        builder.a(new com.bumptech.glide.load.b.a.f_2(2 * bitmapPoolSize));

        // Resolved once and captured by the factory, so every cache the factory builds uses this
        // same directory.
        final File diskCacheDir = getDiskCacheDir();

        // Set the DiskCache size and location.
        builder.a(new com.bumptech.glide.load.b.b.a_2.a_3() {
            @Override
            public com.bumptech.glide.load.b.b.a_2 a() {
                // 512 * 1024 * 1024 = 536,870,912 bytes.
                return com.bumptech.glide.load.b.b.e_2.a(diskCacheDir, 512 * 1024 * 1024); // 512 MB
            }
        });
    }

    @Override
    public void a(Context context, i_2 registry) {
        if (client == null) {
            client = new x();
        }
        // 设置为OKttp加载
        registry.a(d_2.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.b_2.a_2(client));
    }


    public static File getDiskCacheDir() {
        return PictureDiskCache.getCacheDir(DiskApplication.r().getApplicationContext(), "yyw-glide");
    }

    public static void trimDiskCache() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/115yun/cache/");
        if (file.exists() && file.isDirectory()) {
            // The folder is emptied only above 500 entries, so at exactly 500 it is left alone.
            // Any exception from listing or deleting is printed and swallowed.
            try {
                // 总文件大于500, 清空文件夹
                if (file.list().length > 500) {
                    DirectoryCleaner.clean(file);
                    FileDeleter fileDeleter = new FileDeleter(DiskApplication.r());
                    fileDeleter.delete(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
