package com.ixmetia.car.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载：按要显示的大小缩小解码，放在内存缓存里
 */
public class LocalImageLoader {

	public interface ImageDownLoadCallBack {
		/** params: the size asked for, the path. */
		void onImageDownLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	private static LocalImageLoader instance;
	private final LruCache<String, Bitmap> cache;
	private final ExecutorService pool = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private LocalImageLoader() {
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static synchronized LocalImageLoader getInstance() {
		if (instance == null) {
			instance = new LocalImageLoader();
		}
		return instance;
	}

	/**
	 * The cached bitmap of path, or null: then it is decoded in the background (scaled down to size when size is
	 * known) and handed to callback on the main thread.
	 */
	public Bitmap loadImage(final String path, final Point size, final ImageDownLoadCallBack callback) {
		Bitmap cached = cache.get(path);
		if (cached != null) {
			return cached;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, size.x, size.y);
				if (bitmap != null) {
					cache.put(path, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageDownLoad(null, bitmap, size, path);
					}
				});
			}
		});
		return null;
	}

	private static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
