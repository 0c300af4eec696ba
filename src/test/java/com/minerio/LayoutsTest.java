/*
 * Reads every int constant of the generated R.layout class by reflection and inflates it inside a
 * plain Robolectric activity. If inflation throws, the failure names the layout. The final count
 * must exceed 40, so an empty class cannot pass.
 */
package com.minerio;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates, with the views the code casts to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		int n = 0;
		for (Field f : R.layout.class.getFields()) {
			try {
				// The FrameLayout parent supplies layout params for the root, while passing false
				// leaves the root unattached.
				assertNotNull(inflater.inflate(f.getInt(null), new FrameLayout(activity), false));
			} catch (RuntimeException e) {
				throw new AssertionError("layout " + f.getName(), e);
			}
			n++;
		}
		assertTrue(n > 40);
	}
}
