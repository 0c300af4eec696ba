/*
 * Walks the started main activity to the profile tab's software page and clicks its version-check
 * item twice. On the first click, the version the back end reports is newer than the installed
 * one, so an update dialog appears. Its positive button downloads a package and starts an install
 * activity. Then the package manager's versionName is raised to 2.1.0, and a second click must end
 * in a toast saying the app is current.
 */
package com.minerio.account.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.main.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/** 检查版本 on the software page: the stand-in has 2.1.0, so the app (1.0) is offered it, downloads it and opens the installer; at 2.1.0 it is told 已是最新版本. */
	@Test
	public void updateCheckOffersNewerVersionOrSaysLatest() throws Exception {
		final MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.ll_me).performClick();
		// The imb6 view exists only once the profile tab's view has been built, so the click waits
		// for it.
		AppRun.idleUntil(() -> main.findViewById(R.id.imb6) != null);
		main.findViewById(R.id.imb6).performClick();
		// Loops until executePendingTransactions has nothing left to run, so the fragment looked
		// up in homepage is the one this click put there.
		AppRun.idleUntil(() -> !main.getSupportFragmentManager().executePendingTransactions());
		Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.homepage);
		// the first start of the app in this run also checks, by itself; its offer is not this one
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		page.getView().findViewById(R.id.txt_jianchabanben).performClick();
		// Comparing identity with the dialog taken before the click makes the wait end only on a
		// dialog created after it.
		AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本，立即更新吗？", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Intent[] install = new Intent[1];
		// The one-slot array lets the lambda keep what it polls: getNextStartedActivity removes
		// each intent it returns, so it cannot be fetched a second time.
		AppRun.idleUntil(() -> (install[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// A non-empty file at the intent's data path shows the package was written where the
		// installer is pointed.
		assertTrue(new File(install[0].getData().getPath()).length() > 0);

		// Editing Robolectric's stored PackageInfo changes the versionName the app reads for
		// itself, making it equal to the offered version.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "2.1.0";
		page.getView().findViewById(R.id.txt_jianchabanben).performClick();
		assertTrue(AppRun.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
	}
}
