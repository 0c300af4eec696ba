/*
 * Checks the service pages reached from the tiles behind ll_me in MainActivity: road messages,
 * feedback, travel tips, nearby scenic spots, service numbers and the software pages. tile()
 * starts a fresh MainActivity, opens ll_me, clicks the given tile and returns the page top() finds
 * in R.id.homepage once no fragment transaction is pending. Every test except nearbyScenicSpots
 * starts through tile(). Where a page asks the back end, the test compares with a fresh reply
 * parsed by XmlTool. Several tests press Back before the reply arrives and then check what
 * follows.
 */
package com.minerio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.entity.MessagePo;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.XmlTool;
import com.minerio.service.listview.PageListViewAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicePagesTest {

	/**
	 * Set by tile() or directly by a test, and it must be set before top() or a Back press reads
	 * it.
	 */
	MainActivity main;

	/** 路况信息: the list shows the stand-in's road messages (01A02); a row opens that message. */
	@Test
	public void roadMessagesListAndDetail() throws Exception {
		LuKuangXinXi_list page = (LuKuangXinXi_list) tile(R.id.imb1);
		final ListView list = (ListView) page.getView().findViewById(R.id.listView);
		AppRun.idleUntil(() -> list.getAdapter() != null);
		// The 01A02 query is repeated so that rows are checked against the actual reply. More than
		// two messages are needed because row 2 is opened below.
		ArrayList<MessagePo> sent = XmlTool.praseMessageListDoc(AppRun.call("queryObjectOut", "01A02"));
		assertTrue(sent.size() > 2);
		assertEquals(sent.size(), list.getAdapter().getCount());
		// every row has the icon of its kind: 1 notice, 2 roadworks, 3 accident
		int[] icons = { R.drawable.news_goout, R.drawable.new_plan, R.drawable.news_acure };
		for (int i = 0; i < sent.size(); i++) {
			ImageView logo = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.news_logo);
			assertEquals(icons[Integer.parseInt(sent.get(i).getType()) - 1], shadowOf(logo.getDrawable()).getCreatedFromResId());
		}
		// built from the list alone, the adapter draws its rows in the main screen
		View alone = new PageListViewAdapter(sent).getView(0, null, list);
		assertEquals(sent.get(0).getTit(), ((TextView) alone.findViewById(R.id.infotitle)).getText().toString());
		// getView with a null convertView builds row 2 afresh from the adapter, and the same row
		// is then clicked.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(sent.get(2).getTit(), ((TextView) row.findViewById(R.id.infotitle)).getText().toString());
		assertEquals(sent.get(2).getDes(), ((TextView) row.findViewById(R.id.news_content)).getText().toString());
		assertEquals(sent.get(2).getDt(), ((TextView) row.findViewById(R.id.news_provider)).getText().toString());
		// Clicking position 2 must open the detail for sent.get(2), whose title, description and
		// road name are checked.
		list.performItemClick(row, 2, 2);
		Fragment detail = top();
		assertEquals(LuKuangXinxi.class, detail.getClass());
		assertEquals(sent.get(2).getTit(), text(detail, R.id.txt_tit));
		assertEquals(sent.get(2).getDes(), text(detail, R.id.txt_des));
		assertTrue(text(detail, R.id.txt_info).contains("路段：" + sent.get(2).getRdn()));
		// (?s) lets .* cross line breaks, so the pattern finds, anywhere in txt_info, 方向： followed
		// by 正向 or 反向 and a newline.
		assertTrue(text(detail, R.id.txt_info).matches("(?s).*方向：[正反]向\\n.*"));

		// the list left by Back before it answers, the back end down: the failure is still told
		PubDefine.WEB_URL = "http://127.0.0.1:1";
		main.findViewById(R.id.imb1).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		AppRun.backend();
		// A down and an up event make one Back press, leaving the list while its request is
		// outstanding.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(AppRun.idleUntil(() -> "查询失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** 建议与意见: phone and content are checked in turn with a toast each, then 80A05 takes the feedback. */
	@Test
	public void feedbackChecksThenSubmits() throws Exception {
		tile(R.id.imb6).getView().findViewById(R.id.txt_jianyiyuyijian).performClick();
		Fragment form = top();
		assertEquals(JianYiYuYiJian.class, form.getClass());
		EditText phone = (EditText) form.getView().findViewById(R.id.editText3);
		EditText content = (EditText) form.getView().findViewById(R.id.editText5);
		View submit = form.getView().findViewById(R.id.button);
		// Each case is a phone, a content and the expected toast: an empty phone, a 10-digit
		// phone, empty content, and 141 copies of one character. Every content case keeps a valid
		// 11-digit phone, so the checks show phone is tested before content.
		String[][] cases = { { "", "好", "电话不能为空" }, { "1380000000", "好", "电话号码长度不符" },
				{ "13800000000", "", "内容不能为空" }, { "13800000000", new String(new char[141]).replace('\0', '好'), "内容太多" } };
		for (String[] c : cases) {
			phone.setText(c[0]);
			content.setText(c[1]);
			submit.performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The valid phone from the last case stays in place. The success toast comes only after
		// the reply, hence the wait.
		content.setText("服务区的驴肉火烧很好吃");
		submit.performClick();
		assertTrue(AppRun.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
		// the form left by Back before the answer: the answer is still told
		ShadowToast.reset();
		submit.performClick();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(AppRun.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** 出行常识: the entry opens the 15 tips, and a tip expands to its text. */
	@Test
	public void travelTipsExpand() throws Exception {
		tile(R.id.imb2).getView().findViewById(R.id.txt_chuxingchangshi).performClick();
		Fragment tips = top();
		assertEquals(ChuXingChangShi.class, tips.getClass());
		ExpandableListView list = (ExpandableListView) tips.getView().findViewById(R.id.main_expandablelistview);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// expandGroup returns true only if the group was not already expanded.
		assertEquals(15, a.getGroupCount());
		assertTrue(list.expandGroup(1));
		// With a null convertView the adapter builds group 1's first child view directly.
		View child = a.getChildView(1, 0, true, null, list);
		assertTrue(((TextView) child.findViewById(R.id.second_textview)).getText().toString().contains("夜"));
	}

	/** 周边景点: the scenic spots near the position, nearest first, with address and distance in metres. */
	@Test
	public void nearbyScenicSpots() throws Exception {
		// left by Back before its answer is handled, the page stays quiet
		main = AppRun.startMain().get();
		main.findViewById(R.id.ll_me).performClick();
		AppRun.idleUntil(() -> main.findViewById(R.id.imb7) != null);
		main.findViewById(R.id.imb7).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		// The half-second sleep lets the request started by imb7 progress before Back is pressed.
		// Idling the main looper then runs whatever was posted after the page left.
		Thread.sleep(500);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		// Opened a second time, the page must still build its list from its reply.
		main.findViewById(R.id.imb7).performClick();
		Fragment page = top();
		final ListView list = (ListView) page.getView().findViewById(R.id.listView);
		AppRun.idleUntil(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("河北博物院", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// text2 must hold the address, four spaces, 距离, a four-digit distance and 米.
		assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().matches("石家庄市长安区东大街4号    距离\\d{4}米"));
	}

	/** 服务电话 lists the numbers and a row dials its number. */
	@Test
	public void serviceNumbersDial() throws Exception {
		Fragment page = tile(R.id.imb4);
		ListView list = (ListView) page.getView().findViewById(R.id.listView);
		// Each item is a service name and its number joined by four spaces, and the call intent
		// takes the number after tel:.
		assertEquals("高速公路救援    12122", list.getAdapter().getItem(0));
		// No view is passed, so the click handler must find the number from position 0 alone.
		list.performItemClick(null, 0, 0);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12122", call.getDataString());
	}

	/** 软件版本: 使用说明, 法律条款 and 版本日志 open their pages; 分享 shows what is shared. */
	@Test
	public void softwarePagesAndShare() throws Exception {
		Fragment soft = tile(R.id.imb6);
		// entries and pages are parallel arrays. After each page's back button, top() must return
		// the software page itself.
		int[] entries = { R.id.guide, R.id.law, R.id.versiontxt };
		Class<?>[] pages = { ShiYongShuoMing.class, RuanJianBanBen_Laws.class, RuanJianBanBen_RiZhi.class };
		for (int i = 0; i < entries.length; i++) {
			soft.getView().findViewById(entries[i]).performClick();
			Fragment page = top();
			assertEquals(pages[i], page.getClass());
			page.getView().findViewById(R.id.imageButton).performClick();
			assertEquals(soft, top());
		}
		soft.getView().findViewById(R.id.shareapp).performClick();
		// The share entry opens an AlertDialog, whose title and the start of whose message are
		// checked.
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("尚高速APP", shadowOf(share).getTitle().toString());
		assertTrue(shadowOf(share).getMessage().toString().startsWith("我分享了尚高速APP"));
	}

	/**
	 * Starts a new MainActivity for each call, so every test that uses it begins from the main
	 * screen.
	 */
	private Fragment tile(int id) throws Exception {
		main = AppRun.startMain().get();
		main.findViewById(R.id.ll_me).performClick();
		AppRun.idleUntil(() -> main.findViewById(id) != null);
		main.findViewById(id).performClick();
		return top();
	}

	private Fragment top() throws Exception {
		AppRun.idleUntil(() -> !main.getSupportFragmentManager().executePendingTransactions());
		return main.getSupportFragmentManager().findFragmentById(R.id.homepage);
	}

	private static String text(Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}
}
