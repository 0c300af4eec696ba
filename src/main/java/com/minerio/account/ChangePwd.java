/*
 * Lets a signed-in user change their password. The button handler reads the old, new and confirm
 * fields and rejects empty or mismatched entries with a toast. It then passes the user name saved
 * in the "userpo" preferences and both passwords to changePwd, which sends them as escaped XML
 * elements to writeObjectOut and URL-decodes and parses the reply. A reply code of "1" opens
 * LoginActivity and finishes this screen, while the back key returns to SettingActivity instead.
 */
package com.minerio.account;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.main.SystemBarTintManager;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.WebServiceUtils.WebServiceCallBack;
import com.minerio.pub.XmlTool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

public class ChangePwd extends Activity {

	private EditText et_userpwd, et_newpwd, et_newpwdconfirm;
	private Button btn_ok;
	private String user, oldpwd, pwd, pwdcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changepwd);
		// android4.4及以上版本, 即android sdk版本不小于19都可以使用自定义状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// setTranslucentStatus targets API 19, so it runs only behind this version check.
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// enable status bar tint 激活状态栏设置
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.titlebar);
		// 创建实例
		btn_ok = (Button) findViewById(R.id.btn_register);
		et_userpwd = (EditText) findViewById(R.id.et_usertel);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_newpwdconfirm = (EditText) findViewById(R.id.et_newpwdconfirm);
		SharedPreferences sp = getSharedPreferences("userpo",
				Context.MODE_PRIVATE);
		// With no stored user this falls back to an empty string, and an empty <user> element is
		// then sent.
		user = sp.getString("user", "");
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			@SuppressLint("SdCardPath")
			public void onClick(View v) {
				oldpwd = et_userpwd.getText().toString().trim();
				pwd = et_newpwd.getText().toString().trim();
				pwdcon = et_newpwdconfirm.getText().toString().trim();
				// The values were trimmed, so a field holding only spaces counts as empty here.
				if (oldpwd.equals("") || pwd.equals("") || pwdcon.equals("")) {
					Toast.makeText(getApplicationContext(),
							"输入框都不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// Only the new password and its confirmation are compared; the old password is
					// checked by nothing in this class before it is sent.
					if (pwd.equals(pwdcon)) {
						changePwd(user, oldpwd, pwd);
					} else {
						Toast.makeText(getApplicationContext(),
								"密码与确认密码不符", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit and leaves every other window flag as
			// it was.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// The edited attributes take effect only once they are written back to the window.
		win.setAttributes(winParams);
	}

	@Override
	@SuppressLint("SdCardPath")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// 更新密码
	private void changePwd(String tel, String pwd, String newpwd) {
		// A LinkedHashMap keeps the four parameters in the order they are put.
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Each value is HTML-escaped so characters like < or & cannot break the XML, e.g. "a<b"
		// becomes "a&lt;b".
		String[] query = new String[] {
				"<user>" + TextUtils.htmlEncode(tel) + "</user>",
				"<pwd>" + TextUtils.htmlEncode(pwd) + "</pwd>",
				"<newpwd>" + TextUtils.htmlEncode(newpwd) + "</newpwd>" };
		String queryXmlStr = PubDefine.MakeQueryXmlDoc(query);
		params.put("xtlb", "01");
		params.put("jkxlh", WebServiceUtils.jkxlh);
		params.put("jkid", "80A02");
		params.put("WriteXmlDoc", queryXmlStr);
		// The reply arrives in this callback, and a null result is treated as a network failure
		// that only shows a toast.
		WebServiceUtils.callWebService("writeObjectOut", params,
				new WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						if (result != null) {
							String tempStr = result
									.getProperty("writeObjectOutResult")
									.toString();

							try {
								// The result is decoded from URL encoding before parsing; UTF-8
								// exists on every Java platform, so the catch below is there only
								// because the exception is checked.
								String finalStr = URLDecoder.decode(tempStr,
										"utf-8");
								try {
									Document reDoc = XmlTool
											.stringToXML(finalStr);
									String code = XmlTool
											.praseCodeDoc(reDoc);
									// Any code other than "1", and any parse error caught below,
									// leaves the user on this screen.
									if (code.equals("1")) {
										Toast.makeText(
												getApplicationContext(),
												"更新密码成功", Toast.LENGTH_SHORT).show();
										// 更新成功，跳转登录界面并关闭本界面
										Intent it = new Intent(ChangePwd.this,
												LoginActivity.class);
										startActivity(it);
										// Finishing after starting LoginActivity removes this
										// screen from the back stack, so pressing back on the
										// login screen does not return here.
										finish();
									} else {
										Toast.makeText(
												getApplicationContext(),
												"更新密码失败", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						} else {
							Toast.makeText(getApplication(), "无法更新，请检查网络",
									Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	// 按返回键时调用，返回设置界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {

			Intent it = new Intent(this, SettingActivity.class);
			startActivity(it);
			finish();
		}
		// Returning true for the back key marks it handled, so the default back action does not
		// also run; other keys go to the superclass.
		return keyCode == event.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
