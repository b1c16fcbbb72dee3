/*
 * Opens the main screen for a city the server knows and checks every field of today's weather.
 * Whether the text and icon are the day or night ones is worked out from the device clock. It then
 * toggles the forecast drawer and checks the page list. Finally it picks, through the city picker,
 * a city with no server data and expects empty fields, "--" placeholders and the no-data icon.
 */
package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvetro.TestSupport;
import com.dalvetro.model.Page;
import com.dalvetro.util.WeatherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The chosen city's weather, forecast drawer and pages; a city the server lacks: no data. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobTest {

	/**
	 * Joins the texts of the given TextViews, each preceded by '|'; substring(1) drops the first
	 * bar, so two views with texts A and B give "A|B". With no ids the builder is empty and
	 * substring(1) throws.
	 */
	static String texts(MainActivity a, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			b.append('|').append(((TextView) a.findViewById(id)).getText());
		}
		return b.substring(1);
	}

	@Test
	public void cityWeatherDrawerAndPagesShowUnknownCityShowsNoData() throws Exception {
		MainActivity a = TestSupport.startMain("北京", "101010100", true).get();
		TestSupport.waitFor(() -> a.weatherAdapter.getCount() > 0 && a.tempText.length() > 0);
		Time t = new Time();
		t.setToNow();
		// Minutes since midnight, for example 07:30 = 7*60+30 = 450 and 17:00 = 1020, with both
		// ends counted as day.
		int now = t.hour * 60 + t.minute;
		boolean day = now >= 450 && now <= 1020; // 07:30 to 17:00
		assertEquals((day ? "晴" : "多云") + "|北京|3°|-4°C~6°C|35%|弱|北风3级", texts(a, R.id.txtActWeather,
				R.id.txtActCity, R.id.txtActTemp, R.id.txtActTempLowHigh, R.id.txtActWetness,
				R.id.txtActUltraviolet, R.id.txtActDirection));
		// The expected icon uses weather code 0 by day and 1 by night, the same codes that
		// WeatherRulesTest maps to w_sunny and w_cloudy_night.
		assertEquals(WeatherUtil.getWeatherIcon(day ? 0 : 1, day),
				shadowOf(a.weatherIcon.getBackground()).getCreatedFromResId());
		assertTrue(texts(a, R.id.txtActDate).startsWith(t.year + "/" + (t.month + 1) + "/" + t.monthDay + " 星期"));
		assertEquals(View.GONE, a.noDataView.getVisibility());

		ViewGroup panel = (ViewGroup) a.findViewById(R.id.topPanel);
		// The top panel's first child toggles its second child, the drawer. It shows three
		// forecast rows and an update time in the current year, and a second click hides it and
		// re-enables the list.
		panel.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, panel.getChildAt(1).getVisibility());
		assertEquals(3, a.drawerList.getAdapter().getCount());
		assertTrue(a.drawerTime.getText().toString().matches(t.year + "/\\d+/\\d+  \\d+:\\d+更新"));
		panel.getChildAt(0).performClick();
		assertEquals(View.GONE, panel.getChildAt(1).getVisibility());
		assertTrue("rows take taps again", a.weatherList.isEnabled());

		// The server returns two pages for this city; the first page's name is the city name
		// followed by a travel title.
		assertEquals(2, a.weatherList.getAdapter().getCount());
		assertEquals("北京今日出行", ((Page) a.weatherList.getAdapter().getItem(0)).pageName);
		assertEquals(View.GONE, a.loadingView.getVisibility());

		// Tapping the city name opens the picker; idling lets the dialog show before grid item 2
		// is clicked.
		a.cityText.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.list_gridview)).performItemClick(null, 2, 0);
		Thread.sleep(1000);
		TestSupport.waitFor(() -> a.noDataView.getVisibility() == View.VISIBLE);
		// For the city without data only the name remains: weather, temperature and range are
		// blank, and the wetness, ultraviolet and direction fields show "--".
		assertEquals("广州||||--|--|--", texts(a, R.id.txtActCity, R.id.txtActWeather, R.id.txtActTemp,
				R.id.txtActTempLowHigh, R.id.txtActWetness, R.id.txtActUltraviolet, R.id.txtActDirection));
		assertEquals(R.drawable.no, shadowOf(a.weatherIcon.getBackground()).getCreatedFromResId());
	}
}
