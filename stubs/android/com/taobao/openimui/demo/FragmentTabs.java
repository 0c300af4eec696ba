/*
 * Stand-in for the OpenIM demo's com.taobao.openimui.demo.FragmentTabs (the chat screens, not
 * rebuilt): a plain Activity showing who is signed in.
 */
package com.taobao.openimui.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.taobao.openimui.sample.LoginSampleHelper;

public class FragmentTabs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String user = LoginSampleHelper.getInstance().getLoginUserId();
		TextView tv = new TextView(this);
		tv.setPadding(32, 32, 32, 32);
		tv.setTextSize(18);
		tv.setText(user == null ? "车友会：未登录" : "车友会：已登录 " + user);
		setContentView(tv);
	}
}
