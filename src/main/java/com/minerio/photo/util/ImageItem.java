/*
 * Holds one chosen picture as a bitmap and nothing else.
 */
package com.minerio.photo.util;

import android.graphics.Bitmap;

/**
 * 选中的一张图片
 */
public class ImageItem {
	public Bitmap bitmap;// 压缩后的图片（Bimp.revitionImageSize）
}
