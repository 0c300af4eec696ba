/*
 * Resets a forgotten password using a verification code sent to a phone number. Tapping the code
 * label checks the number with isMobileNO, disables the label, calls sendYZM and starts the
 * countdown, whose ticks show the seconds left and whose finish re-enables the label. The confirm
 * button requires all four fields, a valid number and matching passwords before changePwd sends
 * the phone, new password and code to writeObjectOut. A reply code of "1" opens LoginActivity and
 * finishes this screen, and the back key also returns there.
 */
package com.minerio.account;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.account.update.CountDownTimer;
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

public class FindBackPwd extends Activity {
	private EditText et_usertel, et_newpwd, et_newpwdconfirm, et_yzm;
	private Button btn_ok;
	private String tel, pwd, pwdcon, yzm;
	TextView tv_yanzhengma;

	// 定时器
	CountDownTimer timer = new CountDownTimer(90000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds come from integer division, e.g. 45500 ms left displays 45.
			tv_yanzhengma.setText(millisUntilFinished / 1000 + "秒后重发");
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			tv_yanzhengma.setEnabled(true);
			tv_yanzhengma.setText("重发验证码");
		}
	};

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before this call, which is why requestWindowFeature
		// comes first.
		setContentView(R.layout.activity_findbackpwd);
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
		et_usertel = (EditText) findViewById(R.id.et_usertel);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_yzm = (EditText) findViewById(R.id.et_mibao);
		et_newpwdconfirm = (EditText) findViewById(R.id.et_newpwdconfirm);
		// This label both requests a code and displays the countdown.
		tv_yanzhengma = (TextView) findViewById(R.id.textView19);

		tv_yanzhengma.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (et_usertel.getText() != null) {
					// An invalid or empty number only shows a toast, leaving the label enabled and
					// the timer not started.
					if (isMobileNO(et_usertel.getText().toString().trim())) {
						// Disabling the label before sending blocks repeated taps from requesting
						// more codes until the timer's onFinish re-enables it.
						v.setEnabled(false);
						// The second argument is passed through as the <type> element of the
						// request.
						sendYZM(et_usertel.getText().toString().trim(), "1");
						timer.start();
					} else {
						Toast.makeText(getApplicationContext(), "手机号格式不符",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			@SuppressLint("SdCardPath")
			public void onClick(View v) {
				tel = et_usertel.getText().toString().trim();
				pwd = et_newpwd.getText().toString().trim();
				pwdcon = et_newpwdconfirm.getText().toString().trim();
				yzm = et_yzm.getText().toString().trim();
				if (tel.equals("") || pwd.equals("") || pwdcon.equals("")
						|| yzm.equals("")) {
					Toast.makeText(getApplicationContext(), "输入框都不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// Checks run in order (empty fields, then phone format, then password match),
					// so only the first failing rule produces a toast.
					if (isMobileNO(tel)) {
						if (pwd.equals(pwdcon)) {
							// The new password is read again from the same field as pwd, so it
							// equals pwd.
							changePwd(tel,
									et_newpwd.getText().toString().trim(), yzm);
						} else {
							Toast.makeText(getApplicationContext(), "密码与确认密码不符",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "手机号格式不符",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		});

	}

	public static boolean isMobileNO(String mobiles) {
		// matches() must cover the whole string, so exactly 11 digits are accepted: "13812345678"
		// passes, while "12812345678" fails on the second digit and "1381234567" is one digit
		// short.
		String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// Null or empty input returns false before the regex runs.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);// true为正确
	}

	// 发送验证码
	private void sendYZM(String user, String lx) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String[] query = new String[] {
				"<user>" + TextUtils.htmlEncode(user) + "</user>",
				"<type>" + TextUtils.htmlEncode(lx) + "</type>" };
		String queryXmlStr = PubDefine.MakeQueryXmlDoc(query);
		params.put("xtlb", "01");
		params.put("jkxlh", WebServiceUtils.jkxlh);
		params.put("jkid", "80A02");
		// The code request goes as QueryXmlDoc to queryObjectOut, whereas changePwd below sends
		// WriteXmlDoc to writeObjectOut.
		params.put("QueryXmlDoc", queryXmlStr);
		WebServiceUtils.callWebService("queryObjectOut", params,
				new WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						// The countdown keeps running whatever the result, so after a failed send
						// the label stays disabled until the timer finishes.
						if (result != null) {
							String tempStr = result
									.getProperty("queryObjectOutResult")
									.toString();

							try {
								// The reply is URL-decoded before parsing; the checked
								// UnsupportedEncodingException cannot occur for UTF-8, which every
								// Java platform supports.
								String finalStr = URLDecoder.decode(tempStr,
										"utf-8");
								try {
									Document reDoc = XmlTool
											.stringToXML(finalStr);
									String code = XmlTool
											.praseCodeDoc(reDoc);
									if (code.equals("1")) {
										Toast.makeText(
												getApplicationContext(),
												"发送成功", Toast.LENGTH_SHORT)
												.show();
									} else {
										Toast.makeText(
												getApplicationContext(),
												"发送失败", Toast.LENGTH_SHORT)
												.show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						} else {
							Toast.makeText(getApplication(), "无法发送，请检查网络",
									Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	// 修改密码
	private void changePwd(String tel, String NewPwd, String yanzhengma) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Values are HTML-escaped so characters like < or & in the password or code cannot break
		// the XML.
		String[] query = new String[] {
				"<user>" + TextUtils.htmlEncode(tel) + "</user>",
				"<newpwd>" + TextUtils.htmlEncode(NewPwd) + "</newpwd>",
				"<verifycode>" + TextUtils.htmlEncode(yanzhengma)
						+ "</verifycode>" };
		String queryXmlStr = PubDefine.MakeQueryXmlDoc(query);
		params.put("xtlb", "01");
		params.put("jkxlh", WebServiceUtils.jkxlh);
		params.put("jkid", "80A02");
		params.put("WriteXmlDoc", queryXmlStr);
		WebServiceUtils.callWebService("writeObjectOut", params,
				new WebServiceCallBack() {

					@Override
					public void callBack(SoapObject result) {
						if (result != null) {
							String tempStr = result
									.getProperty("writeObjectOutResult")
									.toString();

							try {
								// Decoding and parse failures only print a stack trace, so no
								// toast appears in those cases.
								String finalStr = URLDecoder.decode(tempStr,
										"utf-8");
								try {
									Document reDoc = XmlTool
											.stringToXML(finalStr);
									String code = XmlTool
											.praseCodeDoc(reDoc);
									if (code.equals("1")) {
										Toast.makeText(
												getApplicationContext(),
												"更新密码成功", Toast.LENGTH_SHORT)
												.show();
										// 更新成功，跳转登录界面并关闭本界面
										Intent it = new Intent(
												FindBackPwd.this,
												LoginActivity.class);
										startActivity(it);
										// Finishing after starting LoginActivity removes this
										// screen from the back stack.
										finish();
									} else {
										Toast.makeText(
												getApplicationContext(),
												"更新密码失败", Toast.LENGTH_SHORT)
												.show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						} else {
							Toast.makeText(getApplication(), "无法登陆，请检查网络",
									Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	@Override
	@SuppressLint("SdCardPath")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// 按返回键时调用，返回登录界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {

			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
			finish();
		}
		// Returning true for the back key marks it handled, so the default back action does not
		// also run; other keys go to the superclass.
		return keyCode == event.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
