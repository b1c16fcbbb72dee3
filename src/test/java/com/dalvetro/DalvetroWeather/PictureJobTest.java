/*
 * Checks the image loading behind list rows and gallery rows against the test server. The first
 * test waits for row 1 of the main list to show a downloaded icon, loads the same URL through a
 * new ImageManager with no view to show it is served from disk, then ages the two cached files and
 * destroys the activity to see only the older one deleted. The second builds a GalleryAdapter
 * directly and reuses one row view for another picture.
 */
package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalvetro.TestSupport;
import com.dalvetro.adapter.GalleryAdapter;
import com.dalvetro.imagecache.ImageManager;
import com.dalvetro.model.Page;
import com.dalvetro.model.PageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Stack;

/** Row icons come from the network once, then from memory or disk; old disk entries go when main closes. */
@RunWith(RobolectricTestRunner.class)
public class PictureJobTest {

	@Test
	public void rowIconsLoadThenComeFromCacheAndOldOnesExpireOnClose() throws Exception {
		ActivityController<MainActivity> main = TestSupport.startMain("苏州", "101190401", true);
		MainActivity a = main.get();
		TestSupport.waitFor(() -> {
			// Each poll runs 300 ms of looper time so that posted image updates apply; it succeeds
			// once row 1's icon is no longer the default drawable.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			if (a.weatherList.getChildCount() < 2) {
				return false;
			}
			Drawable icon = ((ImageView) a.weatherList.getChildAt(1).findViewById(R.id.list_icon)).getDrawable();
			return shadowOf(icon).getCreatedFromResId() != R.drawable.icon_default;
		});
		String url = ((Page) a.weatherAdapter.getItem(1)).iconUrl;
		assertNotNull("from disk", new ImageManager().load(null, url));

		File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "SkyCastApp/imgcache").listFiles();
		// Exactly two files are expected in the cache directory at this point.
		assertEquals(2, files.length);
		long now = System.currentTimeMillis();
		// One file is three days old and one a day old; destroying main deletes only the first, so
		// the age limit lies between one and three days.
		files[0].setLastModified(now - 3 * 86400000L);
		files[1].setLastModified(now - 86400000L);
		main.destroy();
		assertFalse(files[0].exists());
		assertTrue(files[1].exists());
	}

	/** A gallery row reused for a picture that is still loading shows nothing of the earlier one. */
	@Test
	public void reusedGalleryRowDropsTheEarlierPicture() throws Exception {
		TestSupport.startServer();
		GalleryAdapter adapter = new GalleryAdapter(RuntimeEnvironment.getApplication());
		Stack<PageItem> items = new Stack<>();
		for (String pic : new String[] { "pic_bj1.png", "pic_bj2.png" }) {
			PageItem item = new PageItem();
			item.picUrl = "http://mobileapp.weather.example/WeatherServer/images/" + pic;
			items.add(item);
		}
		adapter.addItems(items);
		View row = adapter.getView(0, null, null);
		ImageView image = (ImageView) row.findViewById(R.id.img_galleryItem_pic);
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			// Passing the row back as convertView must return the same view; the wait ends once
			// the first picture has been set on it.
			return adapter.getView(0, row, null) == row && image.getDrawable() != null;
		});
		// Rebinding the row to the second picture clears the image at once, before that picture
		// has loaded.
		adapter.getView(1, row, null);
		assertNull(image.getDrawable());
	}
}
