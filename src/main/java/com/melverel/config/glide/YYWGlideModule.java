/*
 * Configures Glide for the app. It stores requests under a dedicated view tag id and makes RGB_565
 * with hardware bitmaps disallowed the default. It doubles the calculated memory-cache and
 * bitmap-pool sizes and gives the disk cache 512 MiB in an "app-glide" cache subdirectory.
 * registerComponents replaces the GlideUrl loader with an OkHttp one whose client chains
 * HeaderInterceptor and the debug interceptor, so every GlideUrl fetch, CacheKeyGlideUrl included,
 * passes through HeaderInterceptor. clearOldCache is a separate static helper, not called by
 * Glide.
 */
package com.melverel.config.glide;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.main.common.utils.FileUtils;
import com.main.common.utils.MediaScanner;
import com.melverel.core.http.DebugProxy;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.util.StorageUtil;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.InputStream;

public class YYWGlideModule extends AppGlideModule {
    private OkHttpClient httpClient;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide keeps its request on views under this id, which leaves the default view tag free
        // for other code.
        ViewTarget.setTagId(R.id.glide_tag);
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();

        builder.setDefaultRequestOptions(
                new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig());
        // For example, a calculated size of 20 MB gives a 40 MB memory cache.
        builder.setMemoryCache(new LruResourceCache(2 * memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(2 * bitmapPoolSize));
        File file = getDiskCacheDir();
        // The directory is resolved now, but Glide calls the factory only when it first needs the
        // disk cache.
        builder.setDiskCache(() -> createDiskCache(file));
    }

    private static DiskCache createDiskCache(File file) {
        // 1024 * 1024 * 512 = 536,870,912 bytes, which still fits in an int.
        return DiskLruCacheWrapper.create(file, 1024 * 1024 * 512);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The client is built once and reused if registerComponents runs again on this module
        // instance.
        if (httpClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().proxySelector(DebugProxy.SELECTOR);
            // Application interceptors run in the order added, so HeaderInterceptor receives the
            // response after DebugProxy.INTERCEPTOR has handled it.
            clientBuilder.addInterceptor(new HeaderInterceptor()).addInterceptor(DebugProxy.INTERCEPTOR);
            httpClient = clientBuilder.build();
        }
        // replace removes the default GlideUrl-to-stream loaders, so this client handles every
        // GlideUrl load.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(httpClient));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Disabled, so Glide skips looking for modules declared in the manifest.
        return false;
    }

    public File getDiskCacheDir() {
        return StorageUtil.getSubCacheDir(DiskApplication.getInstance().getApplicationContext(), "app-glide");
    }

    public static void clearOldCache() {
        File oldCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/clouddisk/cache/");
        if (oldCacheDir.exists() && oldCacheDir.isDirectory()) {
            try {
                // The directory is deleted only when it holds more than 500 entries; a null
                // listing throws and is caught below.
                if (oldCacheDir.list().length > 500) {
                    FileUtils.deleteDirectory(oldCacheDir);
                    new MediaScanner(DiskApplication.getInstance()).scanFile(oldCacheDir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
