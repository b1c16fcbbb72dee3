/*
 * A sticky started service that owns all background updating. Each refresh re-arms the periodic
 * refresh and notification timers on its ServiceHandler, then sends the Weather, List and
 * Information requests for the city in CitySettings. The listeners for those requests cache the
 * replies through cacheWriter and broadcast the results. ServiceReceiver routes the app's
 * broadcasts to refresh, scheduleRefresh, locate and showNotification, and CityLocateCallback
 * receives both locators' answers. onDestroy unregisters the receiver, drops pending messages and
 * stops locating, so nothing fires once the service is gone.
 */
package com.dalvetro.widget;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.DalvetroWeather.R;
import com.dalvetro.DalvetroWeather.SplashActivity;
import com.dalvetro.cache.ArticleListRequest;
import com.dalvetro.cache.InformationRequest;
import com.dalvetro.cache.WeatherRequest;
import com.dalvetro.data.AppSettings;
import com.dalvetro.data.CityInfo;
import com.dalvetro.data.CitySettings;
import com.dalvetro.data.DeviceIdStore;
import com.dalvetro.data.TimeConfig;
import com.dalvetro.data.WeatherCache;
import com.dalvetro.location.GpsLocator;
import com.dalvetro.location.NetworkLocator;
import com.dalvetro.model.TodayWeather;
import com.dalvetro.ui.NotificationHelper;
import com.dalvetro.util.EmptyUtil;
import com.dalvetro.util.WeatherUtil;

import java.util.Calendar;

/**
 * The background service: refreshes the chosen city's weather, page list and server information
 * (when started, on "refresh" and "adress", and every update interval while auto-update is on),
 * locates the user while auto-locate is on, and shows the weather notification.
 */
public final class UpdateService extends Service {

	/**
	 * Prefix of every action the service sends and listens for; broadcast appends the suffix, such
	 * as "weather".
	 */
	static final String ACTION = "com.dalvetro.tniceweather.";
	private static final String SERVER = "http://mobileapp.weather.example/WeatherServer/";
	/**
	 * One hour in milliseconds: 3,600,000.
	 */
	private static final long HOUR = 60L * 60 * 1000;

	/**
	 * The handler is built on the main looper, so the timed messages and the work they start run
	 * on the main thread.
	 */
	private final ServiceHandler handler = new ServiceHandler(this);
	private ServiceReceiver receiver = null;
	private GpsLocator gpsLocator = null;
	private NetworkLocator netLocator = null;
	/** Wall-clock time the pending notification message is for, -1 when none. */
	private long notifyAt = -1;
	/**
	 * Package-private so the result listeners can cache their replies. It is only set in onCreate.
	 */
	CacheWriter cacheWriter = null;

	@Override
	public void onCreate() {
		super.onCreate();
		cacheWriter = new CacheWriter(this);
		// One callback serves both locators, so whichever answers first can stop the other.
		CityLocateCallback locateCallback = new CityLocateCallback(this);
		gpsLocator = new GpsLocator(this, locateCallback);
		netLocator = new NetworkLocator(this, locateCallback);
		receiver = new ServiceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION + "refresh");
		filter.addAction(ACTION + "adress");
		filter.addAction(ACTION + "updata");
		filter.addAction(ACTION + "autolocate");
		filter.addAction(ACTION + "gps");
		filter.addAction(ACTION + "notify");
		// Registered at runtime, so these actions reach the service only while it is alive.
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start fetches at once, including a restart after the system killed this sticky
		// service; the intent is not read, so its null value then does no harm.
		refresh();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		// A null token removes every message, so neither timer fires after the service is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		stopLocating();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	final void broadcast(String action) {
		sendBroadcast(new Intent(ACTION + action));
	}

	/**
	 * Reschedules the periodic refresh and the notification, then asks the server about the chosen
	 * city; nothing is asked when no city is set. Each reply is handled by its listener.
	 */
	final void refresh() {
		// The timers are re-armed before the city check, so they keep running even when no city is
		// set.
		scheduleRefresh();
		scheduleNotification();
		CityInfo info = CitySettings.getInstance().getCityInfo();
		if (EmptyUtil.isEmpty(info.city)) {
			return;
		}
		WeatherRequest weather = new WeatherRequest();
		weather.setCity(info.city);
		// The tags 1, 2 and 3 tell the replies apart. Each listener keeps the city id read now, so
		// a reply that arrives after a city change is still filed under the city it was requested
		// for.
		weather.send(SERVER + "Weather?output=zejson", 1, new WeatherResultListener(this, info.cityId));
		ArticleListRequest pages = new ArticleListRequest();
		pages.write(info.cityId);
		pages.send(SERVER + "List?output=zejson", 2, new ListResultListener(this, info.cityId));
		InformationRequest information = new InformationRequest();
		information.write(new DeviceIdStore(this).getDeviceId());
		information.send(SERVER + "Information?output=zejson", 3, new InfoResultListener(this));
		// Locating needs both the city setting and the auto-locate flag, which the "autolocate"
		// broadcast sets.
		if (AppSettings.getInstance().isCityEnabled() && MyApplet.getInstance().isAutoLocateEnabled()) {
			locate();
		}
	}

	/**
	 * The next periodic refresh comes after the interval set now, or none while auto-update is off.
	 * An interval that is not a positive number of hours counts as 3.
	 */
	final void scheduleRefresh() {
		// Removing first keeps at most one refresh pending, however often this is called.
		handler.removeMessages(ServiceHandler.MSG_REFRESH);
		if (AppSettings.getInstance().isUpdateEnabled()) {
			long hours;
			try {
				hours = Long.parseLong(AppSettings.getInstance().getUpdateInterval().trim());
			} catch (RuntimeException e) {
				hours = 3;
			}
			if (hours <= 0) {
				hours = 3;
			}
			// An interval of "6" gives 6 * 3,600,000 = 21,600,000 ms.
			handler.sendEmptyMessageDelayed(ServiceHandler.MSG_REFRESH, hours * HOUR);
		}
	}

	/**
	 * Schedules the notification for the next of TimeConfig's times of day (hhmm, e.g. 730 is
	 * 07:30); none when there are no valid times. A message already pending for that moment is
	 * left alone, so frequent refreshes do not keep moving it.
	 */
	final void scheduleNotification() {
		long[] times = TimeConfig.getInstance().getTimes();
		long now = System.currentTimeMillis();
		long next = -1;
		for (int i = 0; times != null && i < times.length; i++) {
			// hhmm is split by 100: 730 gives hour 7 and minute 30, while 2460 gives hour 24 and
			// is skipped below.
			int hour = (int) (times[i] / 100);
			int minute = (int) (times[i] % 100);
			if (times[i] < 0 || hour > 23 || minute > 59) {
				continue;
			}
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(now);
			at.set(Calendar.HOUR_OF_DAY, hour);
			at.set(Calendar.MINUTE, minute);
			at.set(Calendar.SECOND, 0);
			at.set(Calendar.MILLISECOND, 0);
			// A time reached within the last second counts as passed, so one firing a little
			// early is not shown twice.
			if (at.getTimeInMillis() <= now + 1000) {
				// At 08:00, the time 730 moves to 07:30 tomorrow, while 1800 stays today.
				at.add(Calendar.DAY_OF_MONTH, 1);
			}
			// Keeps the earliest upcoming time across all entries.
			if (next < 0 || at.getTimeInMillis() < next) {
				next = at.getTimeInMillis();
			}
		}
		// Skipping needs both the same target and a live message; once the message has fired or
		// been removed, the time is scheduled again.
		if (next == notifyAt && handler.hasMessages(ServiceHandler.MSG_NOTIFY)) {
			return;
		}
		handler.removeMessages(ServiceHandler.MSG_NOTIFY);
		notifyAt = next;
		if (next > 0) {
			// The delay uses the same now as the candidates, and every candidate is more than a
			// second ahead of it, so the delay is always over 1000 ms.
			handler.sendEmptyMessageDelayed(ServiceHandler.MSG_NOTIFY, next - now);
		}
	}

	/**
	 * Shows the chosen city's cached weather for today; nothing when there is no city or no weather
	 * cached for it.
	 */
	final void showNotification() {
		CityInfo info = CitySettings.getInstance().getCityInfo();
		// The cached weather must belong to the chosen city. After a city switch, and until the
		// new weather arrives, nothing is shown rather than the old city's weather.
		if (EmptyUtil.isEmpty(info.city) || !info.cityId.equals(cacheWriter.getCachedCityId())) {
			return;
		}
		TodayWeather today = WeatherCache.getInstance().getTodayWeather();
		if (today == null || today.isEmpty()) {
			return;
		}
		// A code named N with a low of 12 and a high of 20 gives "N 12°C~20°C".
		String text = WeatherUtil.getWeatherName(this, today.dayCode) + " " + today.lowTemp + "°C~"
				+ today.highTemp + "°C";
		Bundle extras = new Bundle();
		extras.putBoolean("fromNotify", true);
		new NotificationHelper(this, 1).showActivityNotification(R.drawable.icon, info.city, text,
				SplashActivity.class, extras);
	}

	/**
	 * Starts the network locator, and the GPS one too while GPS is allowed.
	 */
	final void locate() {
		// The isRunning checks stop a repeated locate from restarting a locator that is already
		// searching.
		if (!netLocator.isRunning()) {
			netLocator.start();
		}
		locateByGps();
	}

	final void locateByGps() {
		// The "gps" broadcast comes straight here, so it too respects the GPS setting.
		if (AppSettings.getInstance().isGpsEnabled() && !gpsLocator.isRunning()) {
			gpsLocator.start();
		}
	}

	final void stopLocating() {
		// Called from CityLocateCallback on the first answer and from onDestroy; each locator is
		// stopped only while it runs.
		if (gpsLocator.isRunning()) {
			gpsLocator.stop();
		}
		if (netLocator.isRunning()) {
			netLocator.stop();
		}
	}
}
