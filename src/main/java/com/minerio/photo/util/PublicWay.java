/*
 * Static state shared across the process: an integer starting at 3 and an activity list.
 */
package com.minerio.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 3 ;
	public static List<Activity> activityList = new ArrayList<Activity>();
}
