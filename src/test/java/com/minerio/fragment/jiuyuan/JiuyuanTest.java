/*
 * Adds Gaosujiuyuan and Gaosujiuyuan_detail to the homepage container and checks what they draw.
 * The first test reads the nearby rescue list: six rows in non-decreasing km, shortened titles,
 * the hidden textView29, and a row click that opens Gaosujiuyuan_detail. The second expands the
 * detail's ExpandableListView and checks that each row's directions and details buttons start
 * ACTION_CALL intents with that row's own numbers. top here does not flush transactions, so
 * callers wait with AppRun.idleUntil; find searches the whole view tree depth-first.
 */
package com.minerio.fragment.jiuyuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.entity.MarkPo;
import com.minerio.main.MainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 附近救援和高速救援电话：如服务页的救援磁贴那样经MainActivity.switchConent打开 */
@RunWith(RobolectricTestRunner.class)
public class JiuyuanTest {

	@Test
	public void nearRescuePointsInDistanceOrderOpenTheDirectory() throws Exception {
		MainActivity main = AppRun.startMain().get();
		main.switchConent(new Gaosujiuyuan(), "尚高速");
		// Waits for both the page and its list's adapter, since the list can still be empty right
		// after the page appears.
		AppRun.idleUntil(() -> top(main) instanceof Gaosujiuyuan && list(main).getAdapter() != null);
		ListView lv = list(main);
		assertEquals(6, lv.getAdapter().getCount()); // 替身的全部救援点
		int km = 0;
		for (int i = 0; i < 6; i++) {
			// e.g. "3km" parsed as 3; each distance must be no less than the one before.
			int d = Integer.parseInt(text(lv, i, R.id.gogogo).replace("km", ""));
			assertTrue(d >= km);
			km = d;
		}
		// Titles start with a space and a long one is cut and ends in "...", as the row draws it.
		assertEquals(" 石家庄高速救...", text(lv, 0, R.id.infotitle));
		assertEquals(" 石家庄绕城高速", text(lv, 0, R.id.news_provider));
		ArrayList<MarkPo> rows = new ArrayList<MarkPo>(); // 只给集合的适配器用主界面画行
		rows.add((MarkPo) lv.getAdapter().getItem(0));
		assertEquals(" 石家庄高速救...", ((TextView) new Gaosujiuyuan_PageListViewAdapter(rows).getView(0, null, lv).findViewById(R.id.infotitle)).getText().toString());
		// textView29 stays GONE while the list has rows.
		assertEquals(View.GONE, top(main).getView().findViewById(R.id.textView29).getVisibility());
		// Clicking position 0 opens the directory page.
		lv.performItemClick(null, 0, 0);
		AppRun.idleUntil(() -> top(main) instanceof Gaosujiuyuan_detail);
		assertTrue(top(main) instanceof Gaosujiuyuan_detail);
	}

	@Test
	public void directoryButtonsDialTheCompany() throws Exception {
		MainActivity main = AppRun.startMain().get();
		main.switchConent(new Gaosujiuyuan_detail(), "尚高速");
		AppRun.idleUntil(() -> top(main) instanceof Gaosujiuyuan_detail);
		ExpandableListView elv = (ExpandableListView) top(main).getView().findViewById(R.id.lvExp1);
		elv.performItemClick(null, 0, 0); // 展开衡德高速
		// Child rows exist only once the expansion is drawn, so the test waits until find reaches
		// a directions button.
		AppRun.idleUntil(() -> find(elv, R.id.directions) != null);
		assertEquals("衡水市开发区路捷停车场", ((TextView) find(elv, R.id.ListHead)).getText().toString());
		find(elv, R.id.directions).performClick();
		// getNextStartedActivity returns and removes the latest started intent, so each click is
		// checked against its own call.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		find(elv, R.id.details).performClick();
		assertEquals("tel:13800000014", shadowOf(main).getNextStartedActivity().getDataString());
		// 清苑县万通汽车修理厂 under 保阜高速 and under 保沧高速: each row dials its own numbers
		String[][] wantong = { { "5", "tel:0312-00000004", "tel:13800000021" }, { "6", "tel:13800000007", "tel:13800000007" } };
		for (String[] w : wantong) {
			// getChildView with a null convertView builds child 0 of the group fresh, without
			// expanding the group in the list.
			View row = elv.getExpandableListAdapter().getChildView(Integer.parseInt(w[0]), 0, false, null, elv);
			assertEquals("清苑县万通汽车修理厂", ((TextView) row.findViewById(R.id.ListHead)).getText().toString());
			row.findViewById(R.id.directions).performClick();
			assertEquals(w[1], shadowOf(main).getNextStartedActivity().getDataString());
			row.findViewById(R.id.details).performClick();
			assertEquals(w[2], shadowOf(main).getNextStartedActivity().getDataString());
		}
	}

	private static Fragment top(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.homepage);
	}

	private static ListView list(MainActivity main) {
		return (ListView) top(main).getView().findViewById(R.id.listView1);
	}

	private static String text(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/**
	 * Returns v itself if its id matches, else the first match among its children in order,
	 * searching depth-first; null when none matches.
	 */
	private static View find(View v, int id) {
		if (v.getId() == id) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), id);
			if (f != null) {
				return f;
			}
		}
		return null;
	}
}
