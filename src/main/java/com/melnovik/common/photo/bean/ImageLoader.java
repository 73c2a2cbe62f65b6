/*
 * Loads local image files into ImageViews through one process-wide instance. It checks an
 * in-memory LruCache first. Otherwise it decodes the file at reduced size on a two-thread pool,
 * caches it and posts it to the main thread. The view's tag records the path it currently wants,
 * so a view reused for another path before the decode ends keeps its newer image.
 */
package com.melnovik.common.photo.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载：后台按尺寸缩小解码，内存缓存，主线程显示
 */
public class ImageLoader {

    private static final int MAX_SIZE = 1280;
    private static ImageLoader instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The cache budget is an eighth of the heap in bytes, which matches sizeOf counting each
     * bitmap's bytes.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        Bitmap cached = cache.get(path);
        // The tag is set even on a cache hit, so a still-running decode for an earlier path sees
        // the mismatch and skips.
        imageView.setTag(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until both sides fit within MAX_SIZE: 4000×3000 goes 1, 2, 4 and
        // decodes to about 1000×750.
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
