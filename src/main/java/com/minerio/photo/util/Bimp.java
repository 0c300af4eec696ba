/*
 * Decodes an image file at a quarter of its resolution and shrinks it to fit a 1280 by 720 box
 * turned to match the image's shape. revitionImageSize gets a factor for each side from
 * reckonThumbnail, keeps the larger one, and PicZoom scales the bitmap to the resulting pixel
 * size.
 */
package com.minerio.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Bimp {
	public static int max = 0;
	
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();   //选择的图片的临时列表

	/**
	 * 按尺寸压缩图片
	 * @param srcImgPath 图片路径
	 * @throws IOException
	 */
	public static Bitmap revitionImageSize(String srcImgPath)
			throws IOException {

		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(srcImgPath)));

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();

		int i = 0;

		while (true) {
			if ((options.outWidth >> i <= 64)
					&& (options.outHeight >> i <= 64)) {
				break;
			}
			i += 1;
		}

		in = new BufferedInputStream(
				new FileInputStream(new File(srcImgPath)));

		// The bounds pass used up the first stream, so the file is opened again; a fixed sample
		// size of 4 turns 4000x3000 into 1000x750.
		options.inSampleSize = 4;
		options.inTempStorage = new byte[10 * 1024];
		System.out.println("bimp + "+ options.inSampleSize);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		float reckonThumbnail_widthSize;
		float reckonThumbnail_heightSize;
		// Wider images are held to 1280x720, while square and taller ones are held to 720x1280.
		if(bitmap.getWidth() > bitmap.getHeight()){
			reckonThumbnail_widthSize = reckonThumbnail(bitmap.getWidth(), 1280);
			reckonThumbnail_heightSize = reckonThumbnail(bitmap.getHeight(), 720);
		}else{
			reckonThumbnail_widthSize = reckonThumbnail(bitmap.getWidth(), 720);
			reckonThumbnail_heightSize = reckonThumbnail(bitmap.getHeight(), 1280);
		}
		
		Bitmap whatyouwant = null;
		// The larger ratio wins so both sides fit: 1000x750 gives 1 and about 1.042, so the target
		// is 960x720.
		if(reckonThumbnail_widthSize>reckonThumbnail_heightSize){
			whatyouwant = PicZoom(bitmap, bitmap.getWidth()/reckonThumbnail_widthSize, bitmap.getHeight()/reckonThumbnail_widthSize);  //原图压缩
		}else {
			whatyouwant = PicZoom(bitmap, bitmap.getWidth()/reckonThumbnail_heightSize, bitmap.getHeight()/reckonThumbnail_heightSize);  //原图压缩
		}
		System.out.println("whatyouwant:"+whatyouwant.getHeight() +"--sshsh---"+whatyouwant.getWidth());
		return whatyouwant;
	}

	/**
	 * The result is always at least 1; for example, 1500 against 1280 gives about 1.172.
	 */
	public static float reckonThumbnail(int oldWidth, int newWidth) {
		float i = 1;
		if(oldWidth > newWidth){
			i = (float)oldWidth/newWidth;
			if(i<=1){
				i = 1;
			}
		}
		return i;
	}
	
	/**
	 * width and height are target pixel sizes, and dividing them by the current size gives the
	 * matrix scale.
	 */
	public static Bitmap PicZoom(Bitmap bmp, float width, float height) { 
		int bmpWidth = bmp.getWidth(); 
		int bmpHeght = bmp.getHeight(); 
		Matrix matrix = new Matrix(); 
		matrix.postScale(width/bmpWidth, height/bmpHeght); 
		return Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeght, matrix, true); 
	}
}
