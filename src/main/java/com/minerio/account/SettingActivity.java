/*
 * Shows two check boxes backed by property files, plus a link to the password change screen. The
 * initial state comes from the getProObject readers of MainTabFragment and MainActivity. Each
 * toggle rewrites the matching file at once through saveProperty, so a reader sees the new value
 * the next time it loads the file.
 */
package com.minerio.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.minerio.R;
import com.minerio.fragment.useless.MainTabFragment;
import com.minerio.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 设置：语音播报（sgsinfo1.properties的showSpeaking，首页读取）、自动登录（sgsinfo_aotulogin.properties的
 * aotulogin，MainActivity读取），以及修改密码
 */
public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		CheckBox cb_speaking = (CheckBox) findViewById(R.id.cb_speaking);
		CheckBox cb_autologin = (CheckBox) findViewById(R.id.cb_autologin);
		// 按读取方的方式取当前值：文件不存在或不是"true"即为关闭
		Properties pro = MainTabFragment.getProObject(getApplicationContext());
		// A null Properties object, or any value other than "true", leaves the box unchecked.
		cb_speaking.setChecked(pro != null && "true".equals(pro.getProperty("showSpeaking")));
		pro = MainActivity.getProObject(getApplicationContext());
		cb_autologin.setChecked(pro != null && "true".equals(pro.getProperty("aotulogin")));

		// Listeners are attached only after setChecked, so restoring the initial state does not
		// rewrite the files.
		cb_speaking.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveProperty(getApplicationContext(), "sgsinfo1.properties", "showSpeaking", isChecked);
			}
		});
		cb_autologin.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveProperty(getApplicationContext(), "sgsinfo_aotulogin.properties", "aotulogin", isChecked);
			}
		});

		// 修改密码：ChangePwd按返回键时会重新打开设置界面，所以这里关闭本界面
		findViewById(R.id.tv_changepwd).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, ChangePwd.class));
				finish();
			}
		});
	}

	// 写入配置文件（整个文件只存这一个键）
	private static void saveProperty(Context context, String fileName, String key, boolean on) {
		try {
			// getFilesDir is the directory openFileOutput writes to, so this file and the one
			// LoginActivity writes under the same name are the same file.
			FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), fileName));
			Properties pro = new Properties();
			// The flag is stored as the text "true" or "false"; readers treat only "true" as on.
			pro.setProperty(key, on ? "true" : "false");
			// The file name is passed as the header comment, so it is written as a comment line at
			// the top of the file.
			pro.store(fos, fileName);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
