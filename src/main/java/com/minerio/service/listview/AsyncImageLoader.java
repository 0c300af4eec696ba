/*
 * Loads images by URL through a soft-reference cache. A cached drawable that has not been
 * collected is returned at once with no callback. Otherwise null is returned, a thread downloads
 * the image, and a Handler delivers it back to the calling thread, where it is cached and passed
 * to the callback.
 */
package com.minerio.service.listview;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载网络图片：已缓存的直接返回，否则在线程中下载，下载完成后在主线程回调
 */
public class AsyncImageLoader {

	/**
	 * A cleared soft reference stays as a key but yields null, which triggers a fresh download.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		if (imageCache.containsKey(imageUrl)) {
			Drawable drawable = imageCache.get(imageUrl).get();
			if (drawable != null) {
				return drawable;
			}
		}
		// 在创建者（主线程）上缓存并回调
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCache.put(imageUrl, new SoftReference<Drawable>((Drawable) message.obj));
				imageCallback.imageLoaded((Drawable) message.obj);
			}
		};
		// Each cache miss starts its own thread, so two requests for one URL before the first
		// completes download it twice.
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				// 下载失败不缓存，也不回调
				if (drawable != null) {
					handler.sendMessage(handler.obtainMessage(0, drawable));
				}
			}
		}.start();
		return null;
	}

	public static Drawable loadImageFromUrl(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Drawable d = Drawable.createFromStream(is, "src");
			is.close();
			return d;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a malformed URL or a stream error, yields null.
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable);
	}
}
