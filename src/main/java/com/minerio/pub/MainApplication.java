/*
 * Application subclass that publishes its own instance through a static getter and keeps
 * activities handed to it in a list.
 */
package com.minerio.pub;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序（清单中的application）：保存自身实例，并记下打开过的Activity
 */
public class MainApplication extends Application {

	private static MainApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs, so it is only usable once the application
		// object has been created.
		instance = this;
	}

	public static MainApplication getInstance() {
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		// Activities are appended in call order, and adding the same activity twice keeps both
		// entries.
		activityList.add(activity);
	}
}
