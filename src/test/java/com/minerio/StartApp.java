package com.minerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minerio.fragment.NewMainTabFragment;
import com.minerio.pub.PubDefine;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the app as Android would and shows its main screen: `mvn -q test -Dtest=StartApp`
 * (not part of the test suite). With -Dminerio.web=... (and minerio.file, minerio.scenery) the app
 * talks to a running back-end stand-in; without, it starts one in this JVM. Prints the screen's
 * visible texts and writes a PNG of it to -Dminerio.png (default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		if (System.getProperty("minerio.web") == null) {
			AppRun.backend();
		}
		System.out.println("back end: " + PubDefine.WEB_URL);
		// a phone's status bar above the window (Robolectric shows none unless asked), for the tinted bar to sit in
		Class<?> ui = Class.forName("org.robolectric.shadows.SystemUi");
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(ui, "systemUiForDefaultDisplay"), "setStatusBarBehavior",
				ClassParameter.from(Class.forName(ui.getName() + "$StatusBarBehavior"), ReflectionHelpers.getStaticField(ui, "STANDARD_STATUS_BAR")));
		// the launcher activity of the manifest, as the home screen starts it
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.minerio");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		final Activity[] shown = {activity};
		// each activity that the shown one starts is started in turn (the welcome screen opens the main screen)
		AppRun.idleUntil(() -> {
			Intent next = shadowOf(shown[0]).getNextStartedActivity();
			if (next != null) {
				shown[0] = Robolectric.buildActivity(classOf(next), next).setup().get();
			}
			return NewMainTabFragment.tempature != null && NewMainTabFragment.tempature.getText().toString().contains("℃")
					&& NewMainTabFragment.date.getText().length() > 0;
		});
		// then the slides that the restriction's answer asks for are cached
		SharedPreferences slides = shown[0].getSharedPreferences("huandengpian", Context.MODE_PRIVATE);
		AppRun.idleUntil(() -> !slides.getString("Status_0", "").contains("highway.example"));
		View decor = shown[0].getWindow().getDecorView();
		System.out.println("screen: " + shown[0].getClass().getName());
		print(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("minerio.png", "target/start-screen.png"));
		png.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	// the texts on screen, top to bottom as the views are laid out
	private static void print(View v) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			System.out.println("  " + ((TextView) v).getText().toString().trim());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
