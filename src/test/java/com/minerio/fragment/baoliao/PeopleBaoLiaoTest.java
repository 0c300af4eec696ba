/*
 * Logs in through LoginActivity, opens PeopleBaoLiao from the chat tab and checks its timeline
 * list. The checks cover item order by id, relative time text, comments and replies appearing in
 * their rows, and likes saved in the likeitem preferences. They also cover the replies as returned
 * by an 80A07 query through AppRun.call. The helpers click, row and comment work on the rows
 * field, which the test sets once the page is built; row redraws an item through the adapter so
 * every check sees current data. The test ends by destroying the activity and checking that the
 * thread behind mHandler's looper stops.
 */
package com.minerio.fragment.baoliao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.account.LoginActivity;
import com.minerio.main.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.jdom.output.XMLOutputter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The drivers' timeline: reports paged from the back end, likes kept on the phone, comments and replies sent and shown at once. */
@RunWith(RobolectricTestRunner.class)
public class PeopleBaoLiaoTest {

	/**
	 * The page's ListView, set in the test before row or comment is used.
	 */
	private ListView rows;

	/**
	 * Clicks the first view under in whose text contains label (FIND_VIEWS_WITH_TEXT matches a
	 * substring, ignoring case) and returns it; with no match get(0) throws
	 * IndexOutOfBoundsException, which fails the test.
	 */
	private View click(View in, String label) {
		ArrayList<View> found = new ArrayList<>();
		in.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return found.get(0);
	}

	/** The row of the timeline item with this id, as the list draws it now. */
	private View row(long id) {
		// Only positions 1 to count-2 are searched; the first and last adapter positions are never
		// matched.
		for (int i = 1; i < rows.getAdapter().getCount() - 1; i++) {
			if (rows.getAdapter().getItemId(i) == id) {
				// getView with a null convertView inflates a fresh row, so it shows the item's
				// data as it is now rather than a recycled view.
				return rows.getAdapter().getView(i, null, rows);
			}
		}
		throw new AssertionError("no item " + id);
	}

	private void comment(PeopleBaoLiao page, String text) throws Exception {
		// The layout is reached by child index: child 1 of the content root is the list, child 2 a
		// LinearLayout whose first child is the comment box, so moving these children breaks the
		// lookup.
		ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) ((LinearLayout) root.getChildAt(2)).getChildAt(0)).setText(text);
		click(root, "发送");
		// A send counts only when the 回复成功 toast appears; reset clears it so the next comment's
		// wait cannot pass on this old toast.
		assertTrue(AppRun.idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
	}

	@Test
	public void commentAndReplyShownAtOnceAndStored() throws Exception {
		MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.ll_find).performClick();
		// Clicking ll_find starts another activity; the test builds it as LoginActivity from the
		// recorded intent and waits until the login finishes before using the chat tab.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.et_user)).setText("13800000000");
		((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(AppRun.idleUntil(login::isFinishing));
		main.findViewById(R.id.ll_chat).performClick();
		AppRun.idleUntil(() -> main.findViewById(R.id.kj_baoliao) != null);
		main.findViewById(R.id.kj_baoliao).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		ActivityController<PeopleBaoLiao> opened = Robolectric.buildActivity(PeopleBaoLiao.class, next).setup();
		PeopleBaoLiao page = opened.get();
		rows = (ListView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// At least five adapter positions, i.e. three or more items besides the first and last
		// positions.
		assertTrue(AppRun.idleUntil(() -> rows.getAdapter().getCount() >= 5));
		long first = rows.getAdapter().getItemId(1);
		// Ids must strictly decrease from position 1 on, which proves both newest-first order and
		// no repeats: 1003, 1002, 1001 passes, 1003, 1003 fails.
		for (int i = 2; i < rows.getAdapter().getCount() - 1; i++) {
			assertTrue("newest first, once each", rows.getAdapter().getItemId(i) < rows.getAdapter().getItemId(i - 1));
		}
		// report 1003 was ten minutes old when the stand-in started; its Beijing time reads so in the phone's zone
		ArrayList<View> times = new ArrayList<>();
		row(1003).findViewsWithText(times, "分钟前", View.FIND_VIEWS_WITH_TEXT);
		// The suffix is stripped and the rest parsed, e.g. "12分钟前" gives 12, which must be at
		// least 10.
		assertTrue(Integer.parseInt(((TextView) times.get(0)).getText().toString().replace("分钟前", "")) >= 10);

		// A comment on the first item, then a reply to the 1001 line "收到，谢谢"; a reply is drawn as
		// "user 回复 author：text", with the phone number masked as 138****0000.
		click(row(first), "评论");
		comment(page, "注意安全");
		click(row(1001), "收到，谢谢");
		comment(page, "已经通了");
		// click returns the found view, so each new line must already be drawn in its row; click
		// itself throws if the text is absent.
		assertNotNull(click(row(first), "用户(138****0000)：注意安全"));
		assertNotNull(click(row(1001), "用户(138****0000) 回复 高速达人：已经通了"));

		// Two taps on 赞 still leave 1001 stored under its own id, and the like line names the user
		// exactly once.
		click(row(1001), "赞");
		click(row(1001), "赞");
		assertEquals("1001", page.getSharedPreferences("likeitem", Context.MODE_PRIVATE).getString("1001", ""));
		ArrayList<View> likes = new ArrayList<>();
		row(1001).findViewsWithText(likes, "赞：用户(138****0000)", View.FIND_VIEWS_WITH_TEXT);
		assertEquals("赞：用户(138****0000)", ((TextView) likes.get(0)).getText().toString());

		// Reads page 1 with a page size of 13; the lookahead keeps each match within one item, and
		// srcusercode is empty for the plain comment but holds the phone number for the reply.
		String stored = new XMLOutputter().outputString(AppRun.call("queryObjectOut", "80A07", "<pagesize>13</pagesize>", "<pageno>1</pageno>"));
		assertTrue(stored, stored.matches("(?s).*<id>" + first + "</id>((?!</item>).)*<rpycontent>注意安全</rpycontent><rpytime>[^<]*</rpytime><srcusercode />.*"));
		assertTrue(stored, stored.matches("(?s).*<id>1001</id>((?!</item>).)*<rpycontent>已经通了</rpycontent><rpytime>[^<]*</rpytime><srcusercode>13800000000</srcusercode>.*"));

		// the page's own message thread ends with it
		Field handler = PeopleBaoLiao.class.getDeclaredField("mHandler");
		// mHandler is private, so it is read by reflection, and its looper's thread is taken
		// before the activity goes.
		handler.setAccessible(true);
		Thread loop = ((Handler) handler.get(page)).getLooper().getThread();
		opened.pause().stop().destroy();
		// join waits at most 5 seconds, so a thread that never ends fails the assert instead of
		// hanging the test.
		loop.join(5000);
		assertFalse(loop.isAlive());
	}
}
