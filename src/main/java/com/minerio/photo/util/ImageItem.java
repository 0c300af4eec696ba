package com.minerio.photo.util;

/**
 * 选中的一张图片
 */
public class ImageItem {
}
