/*
 * Collects a title, a body and picked pictures, then sends them in two stages. Each picked image
 * is copied to the cache, passed through Bimp.revitionImageSize, and kept in the shared static
 * list Bimp.tempSelectBitmap, which showPhotos draws. Send checks the inputs and login, disables
 * the button and runs upload on a new thread. That thread posts each bitmap as a multipart request
 * and joins the returned names with ';'. writeReport then runs on the main thread and submits the
 * record through callWebService. The button is re-enabled after an upload failure or any write
 * reply, and the shared list is cleared only after a success.
 */
package com.minerio.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.account.LoginActivity;
import com.minerio.main.MainActivity;
import com.minerio.photo.util.Bimp;
import com.minerio.photo.util.ImageItem;
import com.minerio.photo.util.PublicWay;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.WebServiceUtils.WebServiceCallBack;
import com.minerio.pub.XmlTool;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * 报料：标题、内容和最多PublicWay.num张图片；发送时先逐张上传图片（UpLoadFiles.aspx，uploadType=news），
 * 再把报料连同服务器返回的文件名写入后台（80A07），之后在“我的报料”和车友互动中显示
 */
public class UploadMain extends Activity {

	/**
	 * Request code used to match the gallery result in onActivityResult.
	 */
	private static final int PHOTO_REQUEST_CODE = 1;

	private EditText et_title, et_content;
	private LinearLayout ll_photos;
	private Button btn_addphoto, btn_send;
	private String user, title, content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_upload);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
		btn_addphoto = (Button) findViewById(R.id.btn_addphoto);
		btn_send = (Button) findViewById(R.id.btn_send);
		// 新开的报料从空的选择开始（界面重建时保留已选图片）
		if (savedInstanceState == null) {
			Bimp.tempSelectBitmap.clear();
		}
		showPhotos();

		btn_addphoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_PICK on external image media opens an image picker. The chosen item's
				// content Uri comes back in onActivityResult.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, PHOTO_REQUEST_CODE);
			}
		});

		btn_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				title = et_title.getText().toString().trim();
				content = et_content.getText().toString().trim();
				// user comes from the "userpo" preferences, and an empty value means not logged
				// in.
				user = getSharedPreferences("userpo", Context.MODE_PRIVATE).getString("user", "");
				if (title.equals("") || content.equals("")) {
					Toast.makeText(getApplicationContext(), "输入框都不能为空", Toast.LENGTH_SHORT).show();
				} else if (user.equals("")) {
					// 未登录时同"我的"一样先打开登录页
					startActivity(new Intent(UploadMain.this, LoginActivity.class));
				} else {
					// Disabling the button first stops a second tap from starting a parallel
					// upload of the same pictures.
					btn_send.setEnabled(false);
					new Thread(upload).start();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored.
		if (requestCode == PHOTO_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			try {
				// 选中的图片先拷到缓存目录，再按尺寸压缩
				InputStream in = getContentResolver().openInputStream(data.getData());
				// Every pick writes to the same file name and overwrites the previous copy. Only
				// the decoded bitmap is kept in the list.
				File file = new File(getCacheDir(), "baoliao.jpg");
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int length;
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
				in.close();
				out.close();
				ImageItem item = new ImageItem();
				item.bitmap = Bimp.revitionImageSize(file.getPath());
				Bimp.tempSelectBitmap.add(item);
				showPhotos();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "图片读取失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 显示已选图片，选满PublicWay.num张后隐藏添加按钮
	private void showPhotos() {
		ll_photos.removeAllViews();
		int size = (int) (80 * getResources().getDisplayMetrics().density);
		for (ImageItem item : Bimp.tempSelectBitmap) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setImageBitmap(item.bitmap);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.rightMargin = 8;
			ll_photos.addView(iv, lp);
		}
		// The add button hides once PublicWay.num pictures are selected.
		btn_addphoto.setVisibility(Bimp.tempSelectBitmap.size() < PublicWay.num ? View.VISIBLE : View.GONE);
	}

	// 后台线程：逐张上传图片，再回到主线程写入报料
	Runnable upload = new Runnable() {
		@Override
		public void run() {
			// One timestamp serves the whole batch, and the index appended after it keeps names
			// distinct: picture 2 is sent as user + "-" + time + "2.jpg".
			String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
			String files = "";
			try {
				for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
					String name = uploadFile(Bimp.tempSelectBitmap.get(i).bitmap, user + "-" + time + i + ".jpg");
					// Names are joined with ';' and no leading separator, so a, b and c give
					// "a;b;c". With no pictures, files stays empty.
					files += (i == 0 ? "" : ";") + name;
				}
			} catch (Exception e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
						btn_send.setEnabled(true);
					}
				});
				return;
			}
			final String names = files;
			// Hands the joined names to writeReport on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					writeReport(names);
				}
			});
		}
	};

	// 上传一张图片（表单字段file1），返回服务器保存的文件名
	private String uploadFile(Bitmap bitmap, String fileName) throws IOException {
		String end = "\r\n";
		// The multipart body has one part named file1 carrying the JPEG, closed by the boundary
		// with a trailing "--".
		String boundary = "*****";
		URL url = new URL(PubDefine.FILE_URL + "/UpLoadFiles.aspx?uploadType=news");
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setRequestMethod("POST");
		con.setRequestProperty("Charset", "UTF-8");
		con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
		DataOutputStream ds = new DataOutputStream(con.getOutputStream());
		ds.writeBytes("--" + boundary + end);
		ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + fileName + "\"" + end);
		ds.writeBytes(end);
		// The bitmap is re-encoded as JPEG at quality 90, straight into the request stream.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, ds);
		ds.writeBytes(end);
		ds.writeBytes("--" + boundary + "--" + end);
		ds.close();
		// Getting the input stream completes the request. The first response line, trimmed, is
		// taken as the stored name.
		BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
		String name = reader.readLine().trim();
		reader.close();
		return name;
	}

	// 写入报料（80A07）
	private void writeReport(String files) {
		// 昵称与车友互动里本人的评论一样，隐去手机号中间四位
		String username = "用户(" + user.substring(0, 3) + "****" + user.substring(7, 11) + ")";
		// Free text is HTML-escaped so &, < and > cannot break the XML. x and y are the activity's
		// stored coordinates, and files is passed as it is.
		String[] query = { "<usercode>" + TextUtils.htmlEncode(user) + "</usercode>",
				"<username>" + TextUtils.htmlEncode(username) + "</username>",
				"<x>" + MainActivity._instance.latitude + "</x>",
				"<y>" + MainActivity._instance.longitude + "</y>",
				"<title>" + TextUtils.htmlEncode(title) + "</title>",
				"<content>" + TextUtils.htmlEncode(content) + "</content>",
				"<files>" + files + "</files>" };
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("xtlb", "01");
		params.put("jkxlh", WebServiceUtils.jkxlh);
		params.put("jkid", "80A07");
		// Same parameter layout as the queries, but the document goes as WriteXmlDoc to
		// writeObjectOut.
		params.put("WriteXmlDoc", PubDefine.MakeQueryXmlDoc(query));
		WebServiceUtils.callWebService("writeObjectOut", params, new WebServiceCallBack() {
			@Override
			public void callBack(SoapObject result) {
				// Re-enabled for every reply, including null results and failures, so the user can
				// retry.
				btn_send.setEnabled(true);
				if (result != null) {
					try {
						String str = URLDecoder.decode(result.getProperty("writeObjectOutResult").toString(), "utf-8");
						Document doc = XmlTool.stringToXML(str);
						// Code "1" means success. Only then is the shared selection cleared and
						// the screen closed, so a failed write keeps the pictures for another try.
						if (XmlTool.praseCodeDoc(doc).equals("1")) {
							Toast.makeText(getApplicationContext(), "报料成功", Toast.LENGTH_SHORT).show();
							Bimp.tempSelectBitmap.clear();
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "报料失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// A decode or parse failure is only printed, and no message is shown.
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getApplicationContext(), "无法发送，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
