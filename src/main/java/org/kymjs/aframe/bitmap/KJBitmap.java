/*
 * Thin wrapper over universal-image-loader's singleton. Instances hold no state, and display
 * initializes the shared ImageLoader on first use.
 */
package org.kymjs.aframe.bitmap;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 网络图片加载：交给universal-image-loader异步下载、缓存并显示
 */
public class KJBitmap {

	private KJBitmap() {
	}

	public static KJBitmap create() {
		return new KJBitmap();
	}

	/**
	 * 把url的图片显示到imageView上；第一次使用时以默认配置初始化ImageLoader
	 */
	public void display(View imageView, String url) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		// The cast means the view must really be an ImageView; any other View throws
		// ClassCastException.
		imageLoader.displayImage(url, (ImageView) imageView);
	}
}
