/*
 * Stand-in for hss01248's notifyutil library (com.hss01248.notifyutil.NotifyUtil, not served):
 * a small working replacement that posts a big-text notification through
 * android.app.NotificationManager. init(Context) must be called before show().
 */
package com.hss01248.notifyutil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotifyUtil {

	private static final String CHANNEL = "notifyutil";
	private static Context context;

	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static BigTextBuilder buildBigText(int id, int smallIcon, CharSequence title, CharSequence text) {
		return new BigTextBuilder(id, smallIcon, title, text);
	}

	public static class BigTextBuilder {

		private final int id;
		private final int smallIcon;
		private final CharSequence title;
		private final CharSequence text;

		BigTextBuilder(int id, int smallIcon, CharSequence title, CharSequence text) {
			this.id = id;
			this.smallIcon = smallIcon;
			this.title = title;
			this.text = text;
		}

		public void show() {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder b;
			if (Build.VERSION.SDK_INT >= 26) {
				nm.createNotificationChannel(new NotificationChannel(CHANNEL, "通知", NotificationManager.IMPORTANCE_DEFAULT));
				b = new Notification.Builder(context, CHANNEL);
			} else {
				b = new Notification.Builder(context);
			}
			b.setSmallIcon(smallIcon)
					.setContentTitle(title)
					.setContentText(text)
					.setStyle(new Notification.BigTextStyle().bigText(text))
					.setAutoCancel(true);
			nm.notify(id, b.build());
		}
	}
}
