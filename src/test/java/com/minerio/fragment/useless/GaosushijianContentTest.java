/*
 * Opens Gaosushijian_content inside MainActivity for the road name put in the intent's info extra,
 * then checks the station buttons added to showarea and their detail dialogs. The second test
 * gives LocationManager a last GPS fix and points the HTTP proxy properties at a port with no
 * listener. It expects the station for that fix first, and clears both properties in finally.
 */
package com.minerio.fragment.useless;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.main.MainActivity;

import java.net.ServerSocket;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old road-events screen opens for the road in the "info" extra, as Gaosu_detail does. */
@RunWith(RobolectricTestRunner.class)
public class GaosushijianContentTest {

	@Test
	public void showsTheRoadAndItsStations() throws Exception {
		MainActivity main = AppRun.startMain().get();
		// The extra must be on the intent before the page is switched in.
		main.getIntent().putExtra("info", "京昆高速");
		Gaosushijian_content page = new Gaosushijian_content();
		main.switchConent(page, "尚高速");
		AppRun.idleUntil(() -> page.getView() != null && ((LinearLayout) page.getView().findViewById(R.id.showarea)).getChildCount() > 0);
		View v = page.getView();
		assertEquals("京昆高速", ((TextView) v.findViewById(R.id.topTv)).getText().toString());
		LinearLayout showarea = (LinearLayout) v.findViewById(R.id.showarea);
		StringBuilder stations = new StringBuilder();
		// Only Button children count as stations; other children of showarea are skipped.
		for (int i = 0; i < showarea.getChildCount(); i++) {
			if (showarea.getChildAt(i) instanceof Button) {
				stations.append(((Button) showarea.getChildAt(i)).getText()).append(';');
			}
		}
		assertTrue(stations.toString(), stations.toString().contains("收费站"));
		// a station's details, closed with back and opened again, show once
		Button station = first(showarea);
		station.performClick();
		assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
		String content = content();
		// The content starts with a 名称 line holding the clicked button's text.
		assertTrue(content, content.startsWith("名称\n" + station.getText() + "\n"));
		ShadowDialog.getLatestDialog().cancel();
		station.performClick();
		// instanceof would already hold from the first dialog, so this wait checks that a dialog
		// is showing again.
		assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
		assertEquals(content, content());
	}

	@Test
	public void queriesFromTheLastFix() throws Exception {
		MainActivity main = AppRun.startMain().get();
		// last located at 邯郸, with AMap's geocoder out of reach (its proxy refuses): its station comes first
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(114.53);
		fix.setLatitude(36.61);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// Binding to port 0 takes a free port. Closing it at once leaves a port with no listener
		// for the proxy setting.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		try {
			assertEquals("邯郸收费站", first(open(main, "京港澳高速")).getText().toString());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/** The screen opened for the road, once its stations are shown. */
	private static LinearLayout open(MainActivity main, String road) throws Exception {
		main.getIntent().putExtra("info", road);
		Gaosushijian_content page = new Gaosushijian_content();
		main.switchConent(page, "尚高速");
		// The wait needs a Button child, not just any child, so open returns only once a station
		// is shown.
		AppRun.idleUntil(() -> page.getView() != null && first((LinearLayout) page.getView().findViewById(R.id.showarea)) != null);
		return (LinearLayout) page.getView().findViewById(R.id.showarea);
	}

	private static Button first(LinearLayout showarea) {
		for (int i = 0; i < showarea.getChildCount(); i++) {
			if (showarea.getChildAt(i) instanceof Button) {
				return (Button) showarea.getChildAt(i);
			}
		}
		return null;
	}

	private static String content() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
	}
}
