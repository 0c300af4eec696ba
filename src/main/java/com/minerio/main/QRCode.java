/*
 * Shows a fixed layout with no title bar. requestWindowFeature runs before setContentView, as the
 * platform requires for window features.
 */
package com.minerio.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.minerio.R;

/**
 * 二维码：显示本应用的下载二维码图片，扫一扫即可下载
 */
public class QRCode extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qrcode);
	}
}
