package com.minerio.fragment.useless;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old road-events screen opens for the road in the "info" extra, as Gaosu_detail does. */
@RunWith(RobolectricTestRunner.class)
public class GaosushijianContentTest {

	@Test
	public void showsTheRoadAndItsStations() throws Exception {
		MainActivity main = AppRun.startMain().get();
		main.getIntent().putExtra("info", "京昆高速");
		Gaosushijian_content page = new Gaosushijian_content();
		main.switchConent(page, "尚高速");
		AppRun.idleUntil(() -> page.getView() != null && ((LinearLayout) page.getView().findViewById(R.id.showarea)).getChildCount() > 0);
		View v = page.getView();
		assertEquals("京昆高速", ((TextView) v.findViewById(R.id.topTv)).getText().toString());
		LinearLayout showarea = (LinearLayout) v.findViewById(R.id.showarea);
		StringBuilder stations = new StringBuilder();
		for (int i = 0; i < showarea.getChildCount(); i++) {
			if (showarea.getChildAt(i) instanceof Button) {
				stations.append(((Button) showarea.getChildAt(i)).getText()).append(';');
			}
		}
		assertTrue(stations.toString(), stations.toString().contains("收费站"));
	}
}
