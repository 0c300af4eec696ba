/*
 * Checks the server for a newer build and installs it. queryUpdate sends the installed
 * versionName; a returned code of "1" stores the head message as downloadPath and offers the
 * update. Accepting opens a progress dialog and starts a thread that streams FILE_URL plus
 * downloadPath into the files directory. The thread posts progress and the outcome to mHandler,
 * which updates the bar, dismisses the dialog, and either starts the install or shows a failure
 * toast. The cancel button sets cancelUpdate, which the download loop checks before each read.
 */
package com.minerio.account.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;

/**
 * 版本更新：向后台（接口A0A03）报当前版本号，有新版本时提示下载，下载显示进度，完成后安装
 */
public class UpdateManager {
	/**
	 * Message codes sent from the download thread to mHandler.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAIL = 3;

	private Context mContext;
	// 新版本安装包的路径（相对于FILE_URL）
	private String downloadPath;
	private File apkFile;
	/**
	 * Written by the download thread and read in handleMessage; each write is followed by a
	 * DOWNLOAD message.
	 */
	private int progress;
	/**
	 * Set only by the cancel button; when the thread sees true it stops reading and sends no
	 * finish message.
	 */
	private boolean cancelUpdate = false;
	private NumberProgressBar mProgress;
	private AlertDialog mDownloadDialog;

	/**
	 * A Handler built without a looper binds to the thread that creates this UpdateManager, which
	 * must be the main thread for the dialog and toast calls below.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			case DOWNLOAD_FAIL:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 启动时的自动检查：只有新版本时才提示
	 */
	public void checkUpdate1() {
		queryUpdate(false);
	}

	/**
	 * 手动检查：已是最新版本或查询失败也提示
	 */
	public void checkUpdate() {
		queryUpdate(true);
	}

	/**
	 * manual only decides whether the "already latest" and network-failure toasts appear; a new
	 * version is offered in both modes.
	 */
	private void queryUpdate(final boolean manual) {
		String[] str = new String[] { "<softversion>" + getVersionName() + "</softversion>" };
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(str);
		map.put("xtlb", "01");      //系统类别
		map.put("jkxlh", WebServiceUtils.jkxlh);           //序列号
		map.put("jkid", "A0A03");        //接口编号
		map.put("QueryXmlDoc", QueryXmlDoc);     //查询参数
		WebServiceUtils.callWebService("queryObjectOut", map, new WebServiceUtils.WebServiceCallBack() {
			@Override
			public void callBack(SoapObject result) {
				if (result != null) {
					String resultSource = result.getProperty("queryObjectOutResult").toString();
					try {
						String s = URLDecoder.decode(resultSource, "utf-8");
						try {
							Document doc = XmlTool.stringToXML(s);
							// code为1表示有新版本，message为安装包路径
							if (XmlTool.praseUpdateReturn(doc).equals("1")) {
								downloadPath = doc.getRootElement().getChild("head").getChildText("message");
								showNoticeDialog();
							} else if (manual) {
								Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (manual) {
					Toast.makeText(mContext, "查询失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * An empty string is sent as the version if the package lookup fails.
	 */
	private String getVersionName() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 提示有新版本
	 */
	private void showNoticeDialog() {
		new AlertDialog.Builder(mContext)
				.setTitle("软件更新")
				.setMessage("检测到新版本，立即更新吗？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				})
				.setNegativeButton("稍后更新", null)
				.show();
	}

	/**
	 * 下载进度对话框，取消即停止下载
	 */
	private void showDownloadDialog() {
		mProgress = new NumberProgressBar(mContext);
		// Padding is in pixels, not density-independent units.
		mProgress.setPadding(40, 40, 40, 40);
		mDownloadDialog = new AlertDialog.Builder(mContext)
				.setTitle("正在更新")
				.setView(mProgress)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelUpdate = true;
					}
				})
				.setCancelable(false)
				.show();
		// The download starts only after mProgress and mDownloadDialog are assigned, so every
		// handler message finds them set.
		downloadApk();
	}

	/**
	 * 在线程中把安装包下载到应用的files目录
	 */
	private void downloadApk() {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(PubDefine.FILE_URL + "/" + downloadPath).openConnection();
					conn.connect();
					// getContentLength returns -1 when the server sends no length; progress is
					// then never updated and the bar stays at 0.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					// The local name is the text after the last '/': "a/b/new.apk" is saved as
					// "new.apk", and a path with no '/' is used whole because lastIndexOf gives
					// -1.
					apkFile = new File(mContext.getFilesDir(), downloadPath.substring(downloadPath.lastIndexOf('/') + 1));
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					int numread;
					while (!cancelUpdate && (numread = is.read(buf)) != -1) {
						fos.write(buf, 0, numread);
						count += numread;
						if (length > 0) {
							// The multiply is done in long so large files cannot overflow; for
							// example, 512000 of 1024000 bytes gives 50.
							progress = (int) (count * 100L / length);
							mHandler.sendEmptyMessage(DOWNLOAD);
						}
					}
					fos.close();
					is.close();
					conn.disconnect();
					// After a cancel the partly written file is left in place, and no message is
					// needed because the button already dismissed the dialog.
					if (!cancelUpdate) {
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Only IOException is caught; it dismisses the dialog through a DOWNLOAD_FAIL
					// message.
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				}
			}
		}.start();
	}

	/**
	 * 打开系统安装界面
	 */
	private void installApk() {
		// 安装程序要能读到files目录里的文件
		apkFile.setReadable(true, false);
		// setReadable(true, false) grants read access to every user, not just the owner.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
