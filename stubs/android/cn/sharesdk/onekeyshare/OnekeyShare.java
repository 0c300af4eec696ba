/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (a sharing service, not rebuilt):
 * show() opens a plain android.app.AlertDialog with the title, text and link to share.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {

	private String title;
	private String text;
	private String url;

	/** No platform is signed in to, so there is no single sign-on to turn off. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The dialog shows the link given by setUrl; the title's own link is not shown. */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	/** The plain dialog shows no image. */
	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void show(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(text + "\n" + url)
				.setPositiveButton("关闭", null)
				.show();
	}
}
