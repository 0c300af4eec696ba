/*
 * Signs a user in by checking both trimmed fields for emptiness, wrapping them as XML-escaped
 * query elements and sending them through queryObjectOut. The reply is URL-decoded and parsed as
 * XML. A code of "1" leads to storing the credentials and the first user record in the "userpo"
 * preferences, writing two property files, and closing the screen. The static ch, set by whoever
 * opens this screen, decides whether the main screen's pager is moved first. Failures show a toast
 * or only print the stack trace.
 */
package com.minerio.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.entity.UserPo;
import com.minerio.main.MainActivity;
import com.minerio.main.SystemBarTintManager;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.WebServiceUtils.WebServiceCallBack;
import com.minerio.pub.XmlTool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Properties;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * 登录：用户名（手机号）和密码交后台80A01验证，成功后保存用户信息、开启自动登录并显示“我的”页
 */
public class LoginActivity extends Activity {
	// 1：由主界面底部“我的”打开，登录后回到“我的”页
	public static int ch = 0;
	private EditText et_user, et_pwd;
	private Button btn_login;
	private TextView tv_findpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// android4.4及以上版本, 即android sdk版本不小于19都可以使用自定义状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.titlebar);

		et_user = (EditText) findViewById(R.id.et_user);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_findpwd = (TextView) findViewById(R.id.tv_findpwd);

		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed, so input of only spaces counts as empty, and spaces
				// around the password are never sent.
				String user = et_user.getText().toString().trim();
				String pwd = et_pwd.getText().toString().trim();
				if (user.equals("") || pwd.equals("")) {
					Toast.makeText(getApplicationContext(), "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					login(user, pwd);
				}
			}
		});
		// 忘记密码：找回密码界面返回时会重新打开登录界面
		tv_findpwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, FindBackPwd.class));
				finish();
			}
		});
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	// 登录
	private void login(final String user, final String pwd) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// htmlEncode escapes characters such as < and & so user input cannot break the surrounding
		// XML elements.
		String[] query = {
				"<user>" + TextUtils.htmlEncode(user) + "</user>",
				"<pwd>" + TextUtils.htmlEncode(pwd) + "</pwd>" };
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
		// The four entries are system category, serial from WebServiceUtils, interface id and
		// query document; LinkedHashMap keeps them in this insertion order.
		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", "80A01");
		map.put("QueryXmlDoc", QueryXmlDoc);
		WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceCallBack() {

			@Override
			public void callBack(SoapObject result) {
				// A null result is treated as a network failure.
				if (result != null) {
					String s = result.getProperty("queryObjectOutResult").toString();
					try {
						// The service returns URL-encoded XML, so it is decoded as UTF-8 before
						// parsing.
						String verifiedStr = URLDecoder.decode(s, "utf-8");
						try {
							Document doc = XmlTool.stringToXML(verifiedStr);
							ArrayList<UserPo> list = XmlTool.praseUserListDoc(doc);
							String code = XmlTool.praseCodeDoc(doc);
							// Any code other than "1" is reported as a wrong name or password. Any
							// exception thrown while parsing or reading the user record, including
							// list.get(0) on an empty list, is caught below and only printed, with
							// no message shown.
							if (code.equals("1")) {
								// 保存用户信息，供主界面、我的、我的爆料等页面读取
								SharedPreferences share = getSharedPreferences("userpo", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = share.edit();
								editor.putString("user", user);
								editor.putString("pwd", pwd);
								editor.putString("exp", list.get(0).getExp());
								editor.putString("sign", list.get(0).getSignin());
								editor.putString("chat", list.get(0).getClubmss());
								editor.putString("function", list.get(0).getFunction());
								// apply commits to memory at once and writes to disk in the
								// background, so later reads in this process already see the
								// values.
								editor.apply();
								// 自动登录（MainActivity读取）、登录名（我的爆料MixShowActivity读取）
								saveProperty("sgsinfo_aotulogin.properties", "aotulogin", "true");
								saveProperty("sgsinfo.properties", "username", user);
								Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
								if (ch == 1) {
									// MainActivity._instance must exist here; setCurrentItem(3,
									// false) jumps straight to the fourth page without the scroll
									// animation.
									MainActivity._instance.autoLogin = true;
									MainActivity._instance.viewPager.setCurrentItem(3, false);
								}
								finish();
							} else {
								Toast.makeText(getApplicationContext(), "用户名或密码错误", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getApplicationContext(), "无法登陆，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 把key=value写入应用私有目录下的配置文件（文件只存这一项）
	private void saveProperty(String fileName, String key, String value) {
		// MODE_PRIVATE truncates any earlier content. Passing null as the comment makes store
		// write only its timestamp line above the key.
		Properties pro = new Properties();
		pro.setProperty(key, value);
		try {
			FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			pro.store(fos, null);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
