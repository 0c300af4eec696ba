/*
 * Drives the highway pages reached from the maintab_jiu shortcuts: textView11 and textView10 open
 * lists and textView12 opens the collection tiles. A tapped row or tile opens Gaosu_detail, whose
 * road name travels in MainActivity's intent extra "info". Expected lists come from 01A07 queries
 * through AppRun.call parsed by XmlTool, so screens are compared with that data rather than fixed
 * counts. The detail tests read station buttons in showarea, event markers in innerlayout and the
 * error404 holder. One test calls Gaosu_PageListViewAdapter directly to see how condition strings
 * fill its slots. top flushes pending fragment transactions before reading the container, which
 * the other helpers rely on.
 */
package com.minerio.fragment.gaosu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.entity.HighwayIconPo;
import com.minerio.main.MainActivity;
import com.minerio.pub.XmlTool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The highway pages opened from the home tab: all and near highways, the collected ones, a road's diagram. */
@RunWith(RobolectricTestRunner.class)
public class GaosuTest {

	@Test
	public void allHighwaysAreListedWithTheirConditionsAndOpenTheirRoad() throws Exception {
		MainActivity main = AppRun.startMain().get();
		// All highways: 01A07 with no further arguments.
		ArrayList<HighwayIconPo> roads = XmlTool.praseHighwayIconListDoc(AppRun.call("queryObjectOut", "01A07"));
		ListView list = openList(main, R.id.textView11);
		assertEquals(roads.size(), list.getAdapter().getCount());
		for (int i = 0; i < roads.size(); i++) {
			// Row i must show the name of roads.get(i), so order as well as count must match.
			assertEquals(roads.get(i).getName(), text(row(list, i), R.id.news_provider));
		}
		// an adapter given only the list draws its rows in the main screen
		assertEquals(roads.get(0).getName(), text(new Gaosu_PageListViewAdapter(roads).getView(0, null, list), R.id.news_provider));
		// 京港澳高速: its four road events, each as "*text" beside its icon
		String[] events = roads.get(0).getCondition().split(";");
		// A condition is "code:text" pairs joined by ";", e.g. "101:追尾;105:拥堵" gives two events
		// shown as "*追尾" and "*拥堵".
		assertEquals(4, events.length);
		// The first event fills textView16 and the fourth textView13.
		assertEquals("*" + events[0].split(":")[1], text(row(list, 0), R.id.textView16));
		assertEquals("*" + events[3].split(":")[1], text(row(list, 0), R.id.textView13));
		// The row click replaces the top fragment with Gaosu_detail and stores the road's name in
		// the info extra.
		list.performItemClick(row(list, 0), 0, 0);
		Fragment detail = top(main);
		assertTrue(detail instanceof Gaosu_detail);
		assertEquals(roads.get(0).getName(), main.getIntent().getStringExtra("info"));
	}

	@Test
	public void nearHighwaysAreThoseAroundThePosition() throws Exception {
		MainActivity main = AppRun.startMain().get();
		// The near query adds x as latitude, y as longitude and a radius of 50.
		ArrayList<HighwayIconPo> near = XmlTool.praseHighwayIconListDoc(AppRun.call("queryObjectOut", "01A07",
				"<x>" + main.latitude + "</x>", "<y>" + main.longitude + "</y>", "<radius>50</radius>"));
		ListView list = openList(main, R.id.textView10);
		// The near list must be non-empty yet shorter than the full list, so a page that showed
		// every road would fail.
		assertTrue(near.size() > 0 && near.size() < XmlTool.praseHighwayIconListDoc(AppRun.call("queryObjectOut", "01A07")).size());
		assertEquals(near.size(), list.getAdapter().getCount());
		assertEquals(near.get(0).getName(), text(row(list, 0), R.id.news_provider));
	}

	@Test
	public void collectSavesTwoPicksAndShowsTwoTiles() throws Exception {
		MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.maintab_jiu).findViewById(R.id.textView12).performClick();
		// The shortcut's replace is still pending until executed, and imageButton1 must be looked
		// up on the new page.
		main.getSupportFragmentManager().executePendingTransactions();
		top(main).getView().findViewById(R.id.imageButton1).performClick();
		pick(main, "京石高速", "刑汾高速");
		// Each saved name is followed by a comma, and number22 holds their count as a string.
		assertEquals("京石高速,刑汾高速,", main.getSharedPreferences("gaosu", 0).getString("name", ""));
		assertEquals("2", main.getSharedPreferences("gaosu", 0).getString("number22", ""));
		View tiles = main.getSupportFragmentManager().findFragmentById(R.id.gaosushijian3).getView();
		// Tiles fill in pick order: the first road in imageView11, the second in imageView12, and
		// the third slot keeps no drawable.
		assertEquals(R.drawable.jingshigaosu, tile(tiles, R.id.imageView11));
		assertEquals(R.drawable.xingfengaosu, tile(tiles, R.id.imageView12));
		assertNull(((ImageView) tiles.findViewById(R.id.imageView13)).getDrawable());
		tiles.findViewById(R.id.imageView12).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(top(main) instanceof Gaosu_detail);
		assertEquals("刑汾高速", main.getIntent().getStringExtra("info"));
		// each highway the dialog offers has its toll stations on its diagram, 刑汾高速 too
		ViewGroup stations = (ViewGroup) top(main).getView().findViewById(R.id.showarea);
		// Stations appear only after the query answers; the test waits for more than one child and
		// reads the one at index 1.
		assertTrue(AppRun.idleUntil(() -> stations.getChildCount() > 1));
		assertEquals("邢台西收费站", ((Button) stations.getChildAt(1)).getText().toString());
		// both unpicked: the empty list counts none
		main.getSupportFragmentManager().findFragmentById(R.id.gaosushijian3).getView().findViewById(R.id.imageButton1).performClick();
		// The dialog shows both as saved, so toggling them again unchecks them and confirming
		// writes a count of "0".
		pick(main, "京石高速", "刑汾高速");
		assertEquals("0", main.getSharedPreferences("gaosu", 0).getString("number22", ""));
	}

	/** Toggles the named highways in the collect dialog and confirms it. */
	private static void pick(MainActivity main, String... names) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = dialog.getListView();
		for (String name : names) {
			for (int i = 0; i < items.getCount(); i++) {
				// Items match by their text; a name listed twice would be toggled twice.
				if (name.equals(items.getItemAtPosition(i))) {
					items.getAdapter().getView(i, null, items); // its row drawn (checked if saved), as when scrolled to
					shadowOf(items).performItemClick(i);
				}
			}
		}
		// The positive button saves the picks; the flush then makes the replaced tiles fragment
		// readable.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idleUntil(() -> true);
		main.getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void detailShowsTheStationsOfTheRoadAndADetailDialog() throws Exception {
		MainActivity main = AppRun.startMain().get();
		ListView list = openList(main, R.id.textView11);
		// The first row of the full list is 京港澳高速, whose stations the checks below expect.
		assertEquals("京港澳高速", ((HighwayIconPo) list.getAdapter().getItem(0)).getName());
		list.performItemClick(row(list, 0), 0, 0);
		View road = top(main).getView();
		ViewGroup stations = (ViewGroup) road.findViewById(R.id.showarea);
		assertTrue(AppRun.idleUntil(() -> stations.getChildCount() > 0));
		ArrayList<String> titles = new ArrayList<String>();
		Button zhengding = null;
		// Only Button children are stations; zhengding keeps the last button titled 正定收费站, or null
		// if none is.
		for (int i = 0; i < stations.getChildCount(); i++) {
			if (stations.getChildAt(i) instanceof Button) {
				Button b = (Button) stations.getChildAt(i);
				titles.add(b.getText().toString());
				zhengding = b.getText().toString().equals("正定收费站") ? b : zhengding;
			}
		}
		// the stand-in's toll stations of G4, nearest first; none of another road
		assertEquals(8, titles.size());
		assertEquals("石家庄收费站", titles.get(0));
		assertTrue(titles.containsAll(Arrays.asList("正定收费站", "涿州收费站", "邯郸收费站")));
		assertFalse(titles.contains("石家庄西收费站"));
		// the first event after the first station (交通管制, type 110) at 3/5 of the width, one row down
		View event = ((ViewGroup) road.findViewById(R.id.innerlayout)).getChildAt(0);
		// x is widthPixels / 5 * 3 with integer division first, e.g. 1080 gives 216 * 3 = 648; y
		// is 240 + 120 = 360.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels / 5 * 3, event.getX(), 0.5);
		assertEquals(240 + 120, event.getY(), 0.5);
		zhengding.performClick();
		// The dialog may be shown after a query, so the test waits for it.
		assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("正定收费站", text(dialog, cn.pedant.SweetAlert.R.id.title_text));
		String content = text(dialog, cn.pedant.SweetAlert.R.id.content_text);
		// The content must name the route, the stake K268+800 and the status 开启.
		assertTrue(content, content.contains("G4 京港澳高速") && content.contains("K268+800") && content.contains("开启"));
		// closed with back, the next station's dialog shows only its own details
		ShadowDialog.getLatestDialog().cancel();
		((Button) stations.getChildAt(1)).performClick();
		assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
		content = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text);
		// The next dialog must start with its own name and must not carry 正定's stake, so text left
		// over from the last dialog fails.
		assertTrue(content, content.startsWith("名称\n石家庄收费站\n") && !content.contains("K268+800"));
		// 荣乌高速: the 分流 event after its only station shows whole and, scrolled to, opens by a tap
		ShadowDialog.getLatestDialog().dismiss();
		// openDetail sets the info extra to 荣乌高速 before adding the page.
		View rongwu = openDetail(main, "荣乌高速");
		ViewGroup markers = (ViewGroup) rongwu.findViewById(R.id.innerlayout);
		assertTrue(AppRun.idleUntil(() -> markers.getChildCount() > 0 && markers.getHeight() > 0));
		View fenliu = markers.getChildAt(0);
		// The marker's top plus 120 must not pass the layout's height, i.e. it is drawn whole.
		assertTrue(fenliu.getY() + 120 <= markers.getHeight());
		// Scrolls the marker into view so the tap below lands on it through normal touch dispatch
		// from the window.
		rongwu.findViewById(R.id.scrollView4).scrollTo(0, (int) fenliu.getY());
		AppRun.idleUntil(() -> true);
		int[] at = new int[2];
		fenliu.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		View window = main.getWindow().getDecorView();
		// DOWN and UP at the same point, 80 and 60 inside the marker and 50 ms apart, form a tap.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 80, at[1] + 60, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 80, at[1] + 60, 0));
		assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
		assertEquals("分流", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
	}

	@Test
	public void aRoadWithoutMarksShowsTheErrorImage() throws Exception {
		MainActivity main = AppRun.startMain().get();
		View road = openDetail(main, "沪昆高速"); // not a highway of Hebei: the stand-in has none such
		ViewGroup error = (ViewGroup) road.findViewById(R.id.error404);
		// The error image appears while showarea gets no station buttons.
		assertTrue(AppRun.idleUntil(() -> error.getChildCount() > 0));
		assertEquals(0, ((ViewGroup) road.findViewById(R.id.showarea)).getChildCount());
		// asked once more, then no further query: one image while the road stays open
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// After about a second of idling, a second image would mean the failure was handled twice.
		assertEquals(1, error.getChildCount());
		// back closes the road
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppRun.idleUntil(() -> false == main.getSupportFragmentManager().findFragmentById(R.id.homepage) instanceof Gaosu_detail);
		// Count taken once the road is closed; a query already under way may add one more image,
		// but none may follow it.
		int n = error.getChildCount();
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertTrue(error.getChildCount() <= n + 1);
	}

	@Test
	public void conditionsFillTheirSlotsAndARecycledRowKeepsNone() throws Exception {
		ArrayList<HighwayIconPo> roads = new ArrayList<HighwayIconPo>();
		// Five events for the row's slots: 101 fills the first, the unknown 999 takes the second
		// but leaves its text and image empty, 105 fills the third, and 103 shows fenliu in
		// imageView22.
		roads.add(road("S11", "101:追尾;999:未知;105:拥堵;103:分流;102:施工"));
		roads.add(road("G4", ""));
		Gaosu_PageListViewAdapter adapter = new Gaosu_PageListViewAdapter(RuntimeEnvironment.getApplication(), roads);
		View row = adapter.getView(0, null, null);
		assertEquals("*追尾", text(row, R.id.textView16));
		assertEquals("", text(row, R.id.textView15));
		assertNull(((ImageView) row.findViewById(R.id.imageView21)).getDrawable());
		assertEquals("*拥堵", text(row, R.id.textView14));
		assertEquals(R.drawable.fenliu, tile(row, R.id.imageView22));
		// S11 draws image_sheng_sign, while G4 below draws image_highway_sign.
		assertEquals(R.drawable.image_sheng_sign, tile(row, R.id.news_logo));
		// The first row is passed back as convertView; G4's empty condition must clear every slot
		// rather than keep S11's events.
		row = adapter.getView(1, row, null);
		assertEquals(R.drawable.image_highway_sign, tile(row, R.id.news_logo));
		for (int id : new int[] {R.id.textView16, R.id.textView15, R.id.textView14, R.id.textView13}) {
			assertEquals("", text(row, id));
		}
		assertNull(((ImageView) row.findViewById(R.id.imageView10)).getDrawable());
	}

	/**
	 * The id is used as the name as well, so both read S11 or G4.
	 */
	private static HighwayIconPo road(String id, String condition) {
		HighwayIconPo p = new HighwayIconPo();
		p.setId(id);
		p.setName(id);
		p.setCondition(condition);
		return p;
	}

	/**
	 * The extra is set before the page is added, as a list click does, so Gaosu_detail gets the
	 * road by name.
	 */
	private static View openDetail(MainActivity main, String name) throws Exception {
		main.getIntent().putExtra("info", name);
		main.switchConent(new Gaosu_detail(), "");
		main.getSupportFragmentManager().executePendingTransactions();
		return top(main).getView();
	}

	private static Fragment top(MainActivity main) {
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.homepage);
	}

	/**
	 * Clicks the shortcut, finds listView1 on the page it opened, and waits until the list has an
	 * adapter.
	 */
	private static ListView openList(MainActivity main, int shortcut) throws Exception {
		main.findViewById(R.id.maintab_jiu).findViewById(shortcut).performClick();
		ListView list = (ListView) top(main).getView().findViewById(R.id.listView1);
		assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null));
		return list;
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id the drawable was created from, via its Robolectric shadow, so tests
	 * compare images by R.drawable id.
	 */
	private static int tile(View v, int id) {
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
