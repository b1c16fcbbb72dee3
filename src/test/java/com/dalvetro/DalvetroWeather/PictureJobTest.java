package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dalvetro.TestSupport;
import com.dalvetro.imagecache.ImageManager;
import com.dalvetro.model.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** J20: row icons come from the network once, then from memory or disk; old disk entries go when main closes. */
@RunWith(RobolectricTestRunner.class)
public class PictureJobTest {

	@Test
	public void rowIconsLoadThenComeFromCacheAndOldOnesExpireOnClose() throws Exception {
		ActivityController<MainActivity> main = TestSupport.startMain("苏州", "101190401", true);
		MainActivity a = main.get();
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			if (a.weatherList.getChildCount() < 2) {
				return false;
			}
			Drawable icon = ((ImageView) a.weatherList.getChildAt(1).findViewById(R.id.list_icon)).getDrawable();
			return shadowOf(icon).getCreatedFromResId() != R.drawable.icon_default;
		});
		String url = ((Page) a.weatherAdapter.getItem(1)).pageType;
		assertNotNull("from disk", new ImageManager().load(null, url));

		File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "SkyCastApp/imgcache").listFiles();
		assertEquals(2, files.length);
		long now = System.currentTimeMillis();
		files[0].setLastModified(now - 3 * 86400000L);
		files[1].setLastModified(now - 86400000L);
		main.destroy();
		assertFalse(files[0].exists());
		assertTrue(files[1].exists());
	}
}
