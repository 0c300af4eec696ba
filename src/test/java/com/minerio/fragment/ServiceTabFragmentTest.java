/*
 * Drives the services tab of MainActivity under Robolectric and reads which fragment sits in the
 * homepage container after each click. Both tests build a fresh MainActivity through
 * AppRun.startMain, click ll_me and wait for the imb8 tile before touching any tile. The first
 * test walks imb1 to imb7 against a matching array of page classes and closes each page with its
 * imageButton, then confirms the imb8 dialog. The second checks that cancelling that dialog, and
 * tapping imb1 with both mobile and Wi-Fi disconnected, leave the homepage fragment unchanged.
 */
package com.minerio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.main.MainActivity;
import com.minerio.service.ChuXingChangShi_List;
import com.minerio.service.ETC;
import com.minerio.service.FuWuDianHua;
import com.minerio.service.JiaoTongZiXun;
import com.minerio.service.LuKuangXinXi_list;
import com.minerio.service.RuanJianBanBen;
import com.minerio.service.WeiZhangChaXun;
import com.minerio.service.ZhouBianJingDian;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceTabFragmentTest {

	/** The services tab: each of the eight tiles opens its page over the main screen, and its close button takes it away. */
	@Test
	public void eachTileOpensItsPage() throws Exception {
		final MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.ll_me).performClick();
		// imb8 is handled apart from the loop because it opens a dialog rather than a page.
		AppRun.idleUntil(() -> main.findViewById(R.id.imb8) != null);
		// tiles and pages are matched by index, so the two arrays must keep the same length and
		// order; tile i must open pages[i], e.g. imb3 opens JiaoTongZiXun.
		int[] tiles = { R.id.imb1, R.id.imb2, R.id.imb3, R.id.imb4, R.id.imb5, R.id.imb6, R.id.imb7 };
		Class<?>[] pages = { LuKuangXinXi_list.class, ChuXingChangShi_List.class, JiaoTongZiXun.class, FuWuDianHua.class,
				ETC.class, RuanJianBanBen.class, ZhouBianJingDian.class };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			Fragment page = top(main);
			assertEquals(pages[i], page.getClass());
			// isShown is true only if the view and all its ancestors are visible, so a page added
			// but hidden would fail here.
			assertTrue(page.getView().isShown());
			page.getView().findViewById(R.id.imageButton).performClick();
			// The close may remove the fragment through a pending transaction, so the loop waits
			// until the page is no longer added; otherwise top could still return the old page on
			// the next tile.
			AppRun.idleUntil(() -> !page.isAdded());
			assertTrue(!page.isAdded());
		}
		main.findViewById(R.id.imb8).performClick();
		// getLatestDialog returns the last dialog shown, here the SweetAlert dialog imb8 opened;
		// its title and buttons are looked up by that library's ids.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("尚高速-无感支付", ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
		d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertEquals(WeiZhangChaXun.class, top(main).getClass());
	}

	/** Without a network a tile only says so; 无感支付's cancel opens nothing. */
	@Test
	public void offlineTileAndCancelOpenNothing() throws Exception {
		final MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.ll_me).performClick();
		AppRun.idleUntil(() -> main.findViewById(R.id.imb8) != null);
		// The fragment shown before any action; both the cancel path and the offline tap are
		// checked by identity against it.
		Fragment before = top(main);
		main.findViewById(R.id.imb8).performClick();
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
		assertEquals(before, top(main));
		// setNetworkInfo on the shadow replaces what ConnectivityManager reports for each type, so
		// after the loop neither mobile nor Wi-Fi is connected.
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			net.setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, false, State.DISCONNECTED));
		}
		main.findViewById(R.id.imb1).performClick();
		// With no network the tile must raise this failure toast instead of opening a page.
		assertEquals("查询失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(before, top(main));
	}

	/**
	 * Flushes pending fragment transactions, then returns the fragment in the homepage container,
	 * so a replace started by a click is visible to the caller.
	 */
	private static Fragment top(MainActivity main) throws Exception {
		// executePendingTransactions returns true while it still ran something; the wait ends at
		// the first call that returns false.
		AppRun.idleUntil(() -> false == main.getSupportFragmentManager().executePendingTransactions());
		return main.getSupportFragmentManager().findFragmentById(R.id.homepage);
	}
}
