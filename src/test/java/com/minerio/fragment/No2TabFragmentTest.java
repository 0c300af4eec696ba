package com.minerio.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;
import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.entity.MarkPo;
import com.minerio.main.MainActivity;
import com.minerio.offlinemap.OfflineMapActivity;
import com.minerio.pub.XmlTool;
import com.minerio.route_activity.NaviCustomActivity1;
import com.minerio.route_activity.NaviRouteActivity;
import com.minerio.route_activity.RouteSearchPoiDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The map tab (page 1 of the main screen) as a user runs it, its points from the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class No2TabFragmentTest {

	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private MapView mapView;
	private AMap aMap;

	@Test
	public void tollStationsNearMyPositionAreDrawn() throws Exception {
		openMapTab();
		assertTrue(aMap.isTrafficEnabled());
		menu(1);
		assertTrue(AppRun.idleUntil(this::settled));
		List<MarkPo> near = XmlTool.prasMarkListDoc(AppRun.call("queryObjectOut", "01A03", "<x>114.48</x>", "<y>38.03</y>",
				"<type>3</type>", "<radius>10</radius>"));
		assertFalse(near.isEmpty());
		for (MarkPo m : near) {
			assertNotNull(m.getTitle(), marker(m.getTitle()));
		}
	}

	@Test
	public void serviceAreaInfoWindowAndDetails() throws Exception {
		openMapTab();
		menu(2);
		assertTrue(AppRun.idleUntil(this::settled));
		// panning far reloads the points around the new centre, nearest first, with their distance from it
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.454, 115.98)));
		assertTrue(AppRun.idleUntil(() -> "涿州服务区".equals(titled().get(0).getTitle())));
		aMap.tapMarker(marker("涿州服务区"));
		assertEquals("涿州服务区", text(mapView, R.id.marktitle));
		assertEquals("0312-36123450", text(mapView, R.id.markphonenum));
		assertEquals("445米   状态:开启", text(mapView, R.id.markdistance));
		mapView.findViewById(R.id.markdetails).performClick();
		final Dialog[] details = new Dialog[1];
		assertTrue(AppRun.idleUntil(() -> (details[0] = ShadowDialog.getLatestDialog()) != null
				&& details[0].findViewById(R.id.xqdtitle) != null));
		assertEquals("涿州服务区", text(details[0].getWindow().getDecorView(), R.id.xqdtitle));
		ListView rows = (ListView) details[0].findViewById(R.id.list0);
		assertEquals("名称", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("info"));
		assertEquals("涿州服务区", ((Map<?, ?>) rows.getAdapter().getItem(1)).get("info"));
		// 涿州服务区 has its food page
		details[0].findViewById(R.id.button2).performClick();
		AppRun.idleUntil(() -> !details[0].isShowing());
		assertEquals("尚高速", text(main.getWindow().getDecorView(), R.id.topTv));
	}

	@Test
	public void routeFromMyPositionToATappedPointThenNavigation() throws Exception {
		openMapTab();
		menu(0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.navibarcontainer).getVisibility());
		assertEquals("我的位置", text(main.getWindow().getDecorView(), R.id.navi_start_edit));
		main.findViewById(R.id.navi_end_image).performClick();
		LatLng end = new LatLng(38.2, 114.6);
		aMap.tapMap(end);
		assertEquals("已成功设置终点", text(main.getWindow().getDecorView(), R.id.navi_end_edit));
		main.findViewById(R.id.navi_route_button1).performClick();
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.layoutnavi).getVisibility() == View.VISIBLE));
		assertRoute(new LatLng(38.03, 114.48), end);
		main.findViewById(R.id.layoutnavi).performClick();
		NaviCustomActivity1 navi = Robolectric.buildActivity(NaviCustomActivity1.class, started(NaviCustomActivity1.class))
				.setup().get();
		assertTrue(text(navi.getWindow().getDecorView(), R.id.navicustom_text).startsWith("正在导航"));
	}

	@Test
	public void settingsPanelSetsLayerLocationModeAndOpensOfflineMaps() throws Exception {
		openMapTab();
		menu(5);
		assertEquals(View.VISIBLE, main.findViewById(R.id.uisetting).getVisibility());
		Spinner layers = (Spinner) main.findViewById(R.id.layers_spinner);
		layers.setSelection(1);
		AppRun.idleUntil(() -> aMap.getMapType() == AMap.MAP_TYPE_SATELLITE);
		assertEquals(AMap.MAP_TYPE_SATELLITE, aMap.getMapType());
		layers.setSelection(2);
		AppRun.idleUntil(() -> aMap.getMapType() == AMap.MAP_TYPE_NIGHT);
		assertEquals(AMap.MAP_TYPE_NIGHT, aMap.getMapType());
		// 跟随: the next fix (a minute on) brings the map back to my position
		main.findViewById(R.id.gps_follow_button).performClick();
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.0, 116.0)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(38.03, aMap.getCameraPosition().target.latitude, 1e-9);
		// the offline maps: the cities kept in the folder OffLineMapUtils names
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "amapsdk/offlineMap/石家庄").mkdirs());
		main.findViewById(R.id.buttonScale).performClick();
		OfflineMapActivity offline = Robolectric.buildActivity(OfflineMapActivity.class, started(OfflineMapActivity.class))
				.setup().get();
		assertEquals("石家庄", ((ListView) offline.findViewById(R.id.offlinemap_list)).getAdapter().getItem(0));
		menu(5);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.uisetting).getVisibility());
	}

	@Test
	public void menuNeedsTheNetwork() throws Exception {
		openMapTab();
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		int shown = ShadowToast.shownToastCount();
		for (int item = 0; item <= 5; item++) {
			menu(item);
		}
		assertEquals(shown + 6, ShadowToast.shownToastCount());
		assertEquals("点击失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.navibarcontainer).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.uisetting).getVisibility());
	}

	@Test
	public void tollStationWindowClosedStateAndCall() throws Exception {
		openMapTab();
		menu(1);
		assertTrue(AppRun.idleUntil(this::settled));
		aMap.tapMarker(marker("石家庄南收费站"));
		assertEquals("收费站已关闭", text(mapView, R.id.markdistance));
		aMap.tapMarker(marker("石家庄西收费站"));
		// the window's own camera move, far from the last load's centre, leaves the points under it
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("超过30千米   状态:开启", text(mapView, R.id.markdistance));
		mapView.findViewById(R.id.markphone).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:0311-83810001", call.getDataString());
	}

	@Test
	public void goThereLooksUpAccidentsOnTheRoute() throws Exception {
		openMapTab();
		menu(1);
		assertTrue(AppRun.idleUntil(this::settled));
		Marker north = marker("石家庄北收费站");
		aMap.tapMarker(north);
		mapView.findViewById(R.id.markgo).performClick();
		assertTrue(AppRun.idleUntil(() -> "规划路线上没有事故".equals(ShadowToast.getTextOfLatestToast())));
		assertRoute(new LatLng(38.03, 114.48), north.getPosition());
		// the route's end pin is no point: a tap on it does nothing
		for (Marker m : aMap.getMapScreenMarkers()) {
			if (m.getTitle() == null && m.getPosition().latitude == north.getPosition().latitude) {
				aMap.tapMarker(m);
			}
		}
		assertNull(mapView.findViewById(R.id.marktitle));
		// a point tapped while the route is drawn clears the route and opens its window
		Marker west = marker("石家庄西收费站");
		aMap.tapMarker(west);
		assertTrue(lines().isEmpty());
		assertEquals("石家庄西收费站", text(mapView, R.id.marktitle));
		// the route to it passes the accident at 京昆高速K282+400, 2686 m from the start
		mapView.findViewById(R.id.markgo).performClick();
		assertTrue(AppRun.idleUntil(() -> marker("事故") != null));
		assertRoute(new LatLng(38.03, 114.48), west.getPosition());
		Marker accident = marker("事故");
		assertEquals(38.044, accident.getPosition().latitude, 1e-9);
		assertEquals(114.455, accident.getPosition().longitude, 1e-9);
		Object map = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.id_viewpager)).getAdapter()).getItem(1);
		assertEquals(2686, ((PoiItem) ((List<?>) field(map, "poiItems1")).get(0)).getDistance());
		aMap.tapMarker(accident);
		assertEquals("京昆高速K282+400处两车追尾，占用行车道", text(mapView, R.id.marktitle));
		// a zoom step redraws the accident with its route, and a tap on it still opens its window
		aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom + 1));
		AppRun.idleUntil(() -> true);
		assertEquals(1, lines().size());
		aMap.tapMarker(marker("事故"));
		assertEquals("京昆高速K282+400处两车追尾，占用行车道", text(mapView, R.id.marktitle));
		// a route re-planned on the route bar, with no accident on it, leaves none of the earlier one
		menu(0);
		main.findViewById(R.id.navi_start_image).performClick();
		pick((AutoCompleteTextView) main.findViewById(R.id.navi_start_edit), 1);
		aMap.tapMap(new LatLng(38.1, 114.6));
		main.findViewById(R.id.navi_end_image).performClick();
		aMap.tapMap(new LatLng(37.9, 114.7));
		int toasts = ShadowToast.shownToastCount();
		main.findViewById(R.id.navi_route_button1).performClick();
		assertTrue(AppRun.idleUntil(() -> ShadowToast.shownToastCount() > toasts && "规划路线上没有事故".equals(ShadowToast.getTextOfLatestToast())));
		assertRoute(new LatLng(38.1, 114.6), new LatLng(37.9, 114.7));
		assertNull(marker("事故"));
	}

	@Test
	public void scenicSpotsHaveNoPhone() throws Exception {
		openMapTab();
		menu(3);
		assertTrue(AppRun.idleUntil(this::settled));
		aMap.tapMarker(marker("河北博物院"));
		assertEquals("暂无电话", text(mapView, R.id.markphonenum));
		int shown = ShadowToast.shownToastCount();
		mapView.findViewById(R.id.markphone).performClick();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("暂无电话", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void routeBarChecksItsPointsAndLooksUpTypedPlaces() throws Exception {
		openMapTab();
		menu(0);
		AutoCompleteTextView start = (AutoCompleteTextView) main.findViewById(R.id.navi_start_edit);
		AutoCompleteTextView end = (AutoCompleteTextView) main.findViewById(R.id.navi_end_edit);
		View route = main.findViewById(R.id.navi_route_button1);
		route.performClick();
		assertEquals("请点击地图设置终点", ShadowToast.getTextOfLatestToast());
		// a typed end the map search doesn't find
		end.setText("正定古城");
		route.performClick();
		AppRun.idleUntil(() -> "未查到相关数据，请输入详细地址".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未查到相关数据，请输入详细地址", ShadowToast.getTextOfLatestToast());
		// a typed start is picked from what the map search finds
		start.setText("石家庄站");
		route.performClick();
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RouteSearchPoiDialog);
		assertEquals("您要找的起点是:", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		ShadowDialog.getLatestDialog().dismiss();
		// 地图点选: the start is tapped on the map, then the end
		main.findViewById(R.id.navi_start_image).performClick();
		pick(start, 1);
		assertEquals("点击地图添加起点", ShadowToast.getTextOfLatestToast());
		route.performClick();
		assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
		LatLng a = new LatLng(38.1, 114.4), b = new LatLng(37.9, 114.6);
		aMap.tapMap(a);
		assertEquals("已成功设置起点", start.getText().toString());
		main.findViewById(R.id.navi_end_image).performClick();
		aMap.tapMap(b);
		// the end's pin is on the map: the camera moves before any search cleared nothing
		assertTrue(aMap.getMapScreenMarkers().stream().anyMatch(m -> m.getPosition().latitude == b.latitude && m.getPosition().longitude == b.longitude));
		route.performClick();
		assertTrue(AppRun.idleUntil(() -> lines().size() == 1));
		assertRoute(a, b);
	}

	@Test
	public void locationBeforeTheFirstFixAndAfterTheMapTurnsItOffAndOn() throws Exception {
		AppRun.backend();
		No2TabFragment.dingwei = true;// as a new process has it
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		main.findViewById(R.id.ll_contact).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		aMap = ((MapView) main.findViewById(R.id.map)).getMap();
		// a category tapped before the map's first fix searches nothing and leaves no dialog up
		menu(1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppRun.idleUntil(() -> aMap.getCameraPosition().target.latitude == 38.03));
		// the map turns its location off and on again: the fixes come again and centre it
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.0, 116.0)));
		aMap.setMyLocationEnabled(false);
		aMap.setMyLocationEnabled(true);
		assertTrue(AppRun.idleUntil(() -> aMap.getCameraPosition().target.latitude == 38.03));
	}

	@Test
	public void routeFromAnotherPageOpensTheRouteScreen() throws Exception {
		openMapTab();
		// as the toll-station and service-area pages ask for a route
		No2TabFragment.mNaviMethod = 1;
		No2TabFragment.mianpage = 1;
		AMapNavi.getInstance(main).calculateDriveRoute(Arrays.asList(new NaviLatLng(38.03, 114.48)),
				Arrays.asList(new NaviLatLng(38.0420, 114.4420)), new ArrayList<NaviLatLng>(), AMapNavi.DrivingShortDistance);
		NaviRouteActivity routePage = Robolectric.buildActivity(NaviRouteActivity.class, started(NaviRouteActivity.class))
				.setup().get();
		assertEquals(0, No2TabFragment.mianpage);
		assertTrue(text(routePage.getWindow().getDecorView(), R.id.naviroute_text).contains("全程"));
		assertTrue(lines().isEmpty());
		routePage.findViewById(R.id.naviroute_startnavi).performClick();
		assertEquals(NaviCustomActivity1.class.getName(), shadowOf(routePage).getNextStartedActivity().getComponent().getClassName());
	}

	/** The map leaves the statics as a new process has them, for the tests after it in this JVM. */
	@After
	public void closeApp() {
		if (controller != null) {
			controller.pause();
		}
		No2TabFragment.dingwei = true;
	}

	/** The started app on its map tab, centred on the location stand-in's fix. */
	private void openMapTab() throws Exception {
		// as a new process starts: the map asks for location, no route from other pages pending
		No2TabFragment.dingwei = true;
		No2TabFragment.mianpage = 0;
		controller = AppRun.startMain();
		main = controller.get();
		main.findViewById(R.id.ll_contact).performClick();
		mapView = (MapView) main.findViewById(R.id.map);
		aMap = mapView.getMap();
		assertTrue(AppRun.idleUntil(() -> aMap.getCameraPosition().target.latitude == 38.03
				&& aMap.getCameraPosition().target.longitude == 114.48));
	}

	/** Floating menu items are numbered in add order: 导航, 收费站, 服务区, 景点, 救援, 设置. */
	private void menu(int item) {
		main.findViewById(R.id.no2tab).findViewById(item).performClick();
	}

	/** A first load zooms out over its points, which reloads them around the new centre. */
	private boolean settled() {
		return aMap.getCameraPosition().zoom < 10 && !titled().isEmpty();
	}

	private List<Marker> titled() {
		List<Marker> l = new ArrayList<Marker>();
		for (Marker m : aMap.getMapScreenMarkers()) {
			if (m.getTitle() != null) {
				l.add(m);
			}
		}
		return l;
	}

	private Marker marker(String title) {
		for (Marker m : titled()) {
			if (m.getTitle().equals(title)) {
				return m;
			}
		}
		return null;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The lines drawn on the map (the stand-in keeps them in memory). */
	private List<?> lines() {
		return (List<?>) field(aMap, "polylines");
	}

	private static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private void assertRoute(LatLng from, LatLng to) {
		assertEquals(1, lines().size());
		List<LatLng> p = ((Polyline) lines().get(0)).getPoints();
		assertEquals(from.latitude, p.get(0).latitude, 1e-9);
		assertEquals(from.longitude, p.get(0).longitude, 1e-9);
		assertEquals(to.latitude, p.get(p.size() - 1).latitude, 1e-9);
		assertEquals(to.longitude, p.get(p.size() - 1).longitude, 1e-9);
	}

	/** A tap on an item of the text field's drop-down list. */
	private static void pick(AutoCompleteTextView field, int position) throws Exception {
		java.lang.reflect.Field f = AutoCompleteTextView.class.getDeclaredField("mPopup");
		f.setAccessible(true);
		ListView list = ((android.widget.ListPopupWindow) f.get(field)).getListView();
		AppRun.idleUntil(() -> list.getChildCount() > position);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** The next started activity of that class, waiting for it a bounded while. */
	private Intent started(final Class<?> c) throws Exception {
		final Intent[] found = new Intent[1];
		AppRun.idleUntil(() -> {
			for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null;) {
				if (c.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		assertNotNull(c.getName(), found[0]);
		return found[0];
	}
}
