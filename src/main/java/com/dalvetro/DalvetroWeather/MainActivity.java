/*
 * Drives the main weather screen. onCreate inflates the layout into the base content area and
 * registers one receiver for the app's own broadcasts plus connectivity and time changes. It then
 * either opens the guide on first use or, once a city is set, sends a refresh broadcast, uploads
 * statistics and may send a daily promotion request. The static helpers take the activity as a
 * parameter and work on its package-visible views and data. loadCachedWeather fills weatherData
 * and forecastList and showWeather draws them, so the load must come first for the screen to
 * reflect the cache.
 */
package com.dalvetro.DalvetroWeather;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.adapter.ForecastAdapter;
import com.dalvetro.adapter.MainListAdapter;
import com.dalvetro.cache.PromotionRequest;
import com.dalvetro.comp.Panel;
import com.dalvetro.data.AppSettings;
import com.dalvetro.data.CitySettings;
import com.dalvetro.data.GuideStore;
import com.dalvetro.data.ImageUrlStore;
import com.dalvetro.data.JsonCacheDb;
import com.dalvetro.data.LocationStore;
import com.dalvetro.data.PromotionConfig;
import com.dalvetro.data.UpdateConfig;
import com.dalvetro.data.WeatherCache;
import com.dalvetro.ui.CityPickerDialog;
import com.dalvetro.imagecache.ImageManager;
import com.dalvetro.model.TodayWeather;
import com.dalvetro.model.Page;
import com.dalvetro.response.TipInfo;
import com.dalvetro.response.UpdateInfo;
import com.dalvetro.push.PushPicture;
import com.dalvetro.stats.StatsUploader;
import com.dalvetro.util.BackgroundImageLoader;
import com.dalvetro.util.EmptyUtil;
import com.dalvetro.util.WeatherUtil;
import com.dalvetro.widget.UpdateService;

import java.util.Calendar;
import java.util.Stack;

public class MainActivity extends BaseMenuActivity {

    /**
     * Root layout; its background is replaced by the picture from BackgroundImageLoader when one
     * loads.
     */
    private RelativeLayout mainLayout;

    private View contentView;
    View loadingView;
    ListView weatherList;
    ListView drawerList;
    TextView drawerTime;
    ImageView weatherIcon;
    TextView weatherText;
    TextView tempText;
    TextView tempRangeText;
    TextView wetnessText;
    TextView uvText;
    TextView directionText;
    private TextView dateText;
    TextView cityText;
    TextView noDataView;
    /**
     * Holds the pages of the main list, filled by loadWeatherList; item clicks are resolved
     * against this adapter by position.
     */
    MainListAdapter weatherAdapter;
    /**
     * Forecast rows shown in the drawer; it keeps its earlier items whenever showWeather has no
     * forecast to give it.
     */
    ForecastAdapter drawerAdapter;
    JsonCacheDb cacheDb;
    PromotionConfig promotionConfig;
    private GuideStore guideState;
    private ImageUrlStore imageUrlStore;
    private Panel topPanel;
    private PromotionRequest promotion = new PromotionRequest();

    /**
     * One Time instance is shared by showWeather and updateDate; each sets it to now before
     * reading it, so neither depends on the other's earlier value.
     */
    Time time = new Time();
    private PushPicture pushPicture = new PushPicture();
    TodayWeather weatherData = new TodayWeather();
    /**
     * Raw Stack taken from WeatherCache; it stays null until loadCachedWeather finds a same-day
     * cache for the selected city.
     */
    Stack forecastList = null;

    /**
     * Latest pushed picture URL, compared with the stored URL so the background is saved only when
     * it changes.
     */
    private String pictureUrl = null;

    /**
     * Created with the instance, registered in onCreate and unregistered in onDestroy; those two
     * calls must stay paired.
     */
    private final BroadcastReceiver receiver = new MainReceiver(this);

    /**
     * Receives the delayed message 1 that both onCreate and onActivityResult post.
     */
    private Handler handler = new MainHandler(this);

    /**
     * Fills weatherData from the store only when the saved city id matches the selected city and
     * the cache was updated today. Otherwise weatherData stays cleared and forecastList keeps
     * whatever it held before.
     */
    static void loadCachedWeather(MainActivity activity) {
        // Clearing first means a failed check leaves weatherData empty, so showWeather then shows
        // the no-data state and not another city's values.
        activity.weatherData.clear();
        String cityId = CitySettings.getInstance().getCityId();
        if (cityId != null) {
            TodayWeather current = WeatherCache.getInstance().getTodayWeather();
            String cachedCityId = activity.cacheDb.queryCityId();
            if (current != null && cachedCityId != null && cityId.equals(cachedCityId)
                    && !WeatherUtil.isDifferentDay(System.currentTimeMillis(), activity.cacheDb.queryUpdateTime(JsonCacheDb.JSON_TABLE_TODAY_CITY))) {
                activity.weatherData.copyFrom(current);
                activity.forecastList = WeatherCache.getInstance().getForecastList();
            }
        }
    }

    static void openDetail(MainActivity activity, int position) {
        // The position indexes the main list adapter; only that index travels in the intent, not
        // the page itself.
        Page item = (Page) activity.weatherAdapter.getItem(position);
        // Pages whose content is null or empty open nothing.
        if (item.content != null && item.content.length() > 0) {
            Intent intent = new Intent(activity, DetailActivity.class);
            // CLEAR_TOP reuses an existing DetailActivity in the task and drops anything above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    static void showCityPicker(MainActivity activity, boolean cancelable) {
        // cancelable goes straight to the dialog, and the chosen address is handed to
        // AddressChangeListener.
        new CityPickerDialog(activity, cancelable).showDialog(new AddressChangeListener(activity));
    }

    /**
     * Offers the switch only when the city feature is enabled and a stored new city id differs
     * from the cached city id. An empty id shows nothing.
     */
    final void promptCitySwitch() {
        LocationStore locationStore = new LocationStore(this);
        String newCity = locationStore.getNewCity();
        String newCityId = locationStore.getNewCityId();

        // When cacheDb has no city id, equals(null) is false, so any non-empty new id still
        // prompts.
        if (AppSettings.getInstance().isCityEnabled() && !EmptyUtil.isEmpty(newCityId) && !newCityId.equals(cacheDb.queryCityId())) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("切换城市");
            builder.setMessage("您所在的城市已变换，是否自动切换到您所在的城市？");
            // The positive button receives both the new city name and id; the negative one
            // receives only the activity.
            builder.setPositiveButton("切换", new AddressSaveListener(this, newCity, newCityId));
            builder.setNegativeButton("取消", new NegativeClickListener(this));
            builder.show();
        }
    }

    static void showWeather(MainActivity activity) {
        boolean hasData;
        // Data counts only when it is non-null, not empty and not flagged invalid; otherwise the
        // main fields are blanked and noDataView is shown.
        if (activity.weatherData != null && !activity.weatherData.isEmpty() && !activity.weatherData.isInvalid()) {
            activity.noDataView.setVisibility(View.GONE);
            activity.time.setToNow();
            // Minutes since midnight; for example 14:30 gives 14 * 60 + 30 = 870.
            long nowMinutes = activity.time.hour * 60 + activity.time.minute;
            long dayStart;
            long dayEnd;
            // sunrise and sunset are compared directly with nowMinutes, so they must also be
            // minutes since midnight.
            if (!activity.weatherData.lacksSunTime()) {
                dayStart = activity.weatherData.sunrise;
                dayEnd = activity.weatherData.sunset;
            } else {
                // default daytime: 6:00 to 19:00, in minutes
                dayStart = 360L;
                dayEnd = 1140L;
            }
            int weatherCode;
            boolean isDay;
            // Both bounds are inclusive. With the default 360 to 1140 window, 870 picks dayCode,
            // while 20:00 gives 1200 and picks nightCode.
            if (nowMinutes >= dayStart && nowMinutes <= dayEnd) {
                weatherCode = activity.weatherData.dayCode;
                isDay = true;
            } else {
                weatherCode = activity.weatherData.nightCode;
                isDay = false;
            }
            activity.weatherIcon.setBackgroundResource(WeatherUtil.getWeatherIcon(weatherCode, isDay));
            activity.weatherText.setText(WeatherUtil.getWeatherName(activity, weatherCode));
            activity.tempText.setText(activity.weatherData.temp + "°");
            activity.tempRangeText.setText(activity.weatherData.lowTemp + "°C~" + activity.weatherData.highTemp + "°C");
            hasData = true;
        } else {
            activity.weatherIcon.setBackgroundResource(R.drawable.no);
            activity.weatherText.setText("");
            activity.tempText.setText("");
            activity.tempRangeText.setText("");
            activity.noDataView.setVisibility(View.VISIBLE);
            hasData = false;
        }
        // Each of the three detail rows falls back to weather_no when there is no data or its own
        // value is empty, so text from an earlier call is always overwritten.
        if (hasData && !EmptyUtil.isEmpty(activity.weatherData.humidity)) {
            activity.wetnessText.setText(activity.weatherData.humidity + "%");
        } else {
            activity.wetnessText.setText(R.string.weather_no);
        }
        if (hasData && !EmptyUtil.isEmpty(activity.weatherData.ultraviolet)) {
            activity.uvText.setText(activity.weatherData.ultraviolet);
        } else {
            activity.uvText.setText(R.string.weather_no);
        }
        if (hasData && !EmptyUtil.isEmpty(activity.weatherData.windDirection)) {
            activity.directionText.setText(activity.weatherData.windDirection);
        } else {
            activity.directionText.setText(R.string.weather_no);
        }
        // An update time of 0 means no record, and drawerTime then keeps its previous text.
        long updateTime = activity.cacheDb.queryUpdateTime(JsonCacheDb.JSON_TABLE_TODAY_CITY);
        if (updateTime != 0L) {
            Calendar calendar = WeatherUtil.toCalendar(updateTime);
            // Calendar.MONTH is zero-based, hence the +1.
            activity.drawerTime.setText(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "  " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE) + "更新");
        }
        // A null or empty forecast leaves the adapter's earlier items in place; the adapter is
        // reattached in either case.
        if (activity.forecastList != null && activity.forecastList.size() > 0) {
            activity.drawerAdapter.setItems(activity.forecastList);
        }
        activity.drawerList.setAdapter(activity.drawerAdapter);
    }

    static void showStatusBar(MainActivity activity, boolean show) {
        // Any exception from the window is caught and dropped, so callers never see a failure from
        // this method.
        try {
            if (show) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
        }
    }

    final void updateDate() {
        time.setToNow();
        // Time.month is zero-based, and weekDay runs from 0 for Sunday to 6, so week_list needs at
        // least seven entries in that order.
        dateText.setText(time.year + "/" + (time.month + 1) + "/" + time.monthDay + " "
                + getResources().getStringArray(R.array.week_list)[time.weekDay]);
    }

    static void loadWeatherList(MainActivity activity) {
        Stack stack = null;
        // The process-wide list in MyApplet is tried first, so a list that is already loaded is
        // reused.
        if (MyApplet.getStackCache().getCount() > 0) {
            stack = MyApplet.getStackCache().getStack();
        }
        // On a miss, the cache's page list is written back into the shared list, even when it is
        // null or empty.
        if (stack == null || stack.size() <= 0) {
            stack = WeatherCache.getInstance().getPageList();
            MyApplet.getStackCache().setItems(stack);
        }
        // The loading view hides only once there are pages; with none it stays visible.
        if (stack != null && stack.size() > 0) {
            activity.loadingView.setVisibility(View.GONE);
            activity.weatherAdapter.setItems(stack);
        }
    }

    private void sendRefreshBroadcast() {
        // This activity's own receiver also listens for this action, so the broadcast reaches this
        // screen as well.
        sendBroadcast(new Intent("com.dalvetro.tniceweather.refresh"));
    }

    static void showCity(MainActivity activity) {
        String city = CitySettings.getInstance().getCity();
        // An empty city shows the no_data_setcity prompt in its place.
        String cityLabel = EmptyUtil.isEmpty(city) ? activity.getResources().getString(R.string.no_data_setcity) : city;
        activity.cityText.setText(cityLabel);
        // The click listener is set again on each call and receives the activity.
        activity.cityText.setOnClickListener(new CityClickListener(activity));
    }

    static void checkClientUpdate(MainActivity activity) {
        UpdateInfo updateInfo = MyApplet.getInstance().getUpdateInfo();
        // All four text fields must be present, or no dialog is shown at all.
        if (updateInfo != null && !EmptyUtil.isEmpty(updateInfo.version) && !EmptyUtil.isEmpty(updateInfo.title)
                && !EmptyUtil.isEmpty(updateInfo.message) && !EmptyUtil.isEmpty(updateInfo.downloadUrl)) {
            UpdateConfig tipStore = new UpdateConfig(activity);
            // Shows when the update is forced, when its version differs from the one marked
            // no-tip, or when the tip store asks for it. getVersion() must not return null
            // here.
            if (updateInfo.force || !tipStore.getVersion().equals(updateInfo.version) || tipStore.shouldTip()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(updateInfo.title);
                builder.setMessage(updateInfo.message);
                // A forced update gets no "don't remind" button, only the update button.
                if (!updateInfo.force) {
                    builder.setNegativeButton(activity.getResources().getString(R.string.updata_notip),
                            new UpdateNoTipListener(activity));
                }
                builder.setPositiveButton(activity.getResources().getString(R.string.updata_app),
                        new UpdateAppListener(activity, updateInfo));
                builder.show();
            }
        }
    }

    static void showTipInfo(MainActivity activity) {
        TipInfo notice = MyApplet.getInstance().getNotice();
        // A notice needs both a title and a message, and its only button is cancel.
        if (notice != null && !EmptyUtil.isEmpty(notice.title) && !EmptyUtil.isEmpty(notice.message)) {
            new AlertDialog.Builder(activity).setTitle(notice.title).setMessage(notice.message)
                    .setNegativeButton(R.string.cancel, new DialogDismissListener(activity)).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 matches the guide started in onCreate. Only an OK result continues,
        // after the same 500 ms delay used when no city is set.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created first because showWeather, loadCachedWeather and promptCitySwitch all query it.
        cacheDb = new JsonCacheDb(this);
        drawerAdapter = new ForecastAdapter(this);
        promotionConfig = new PromotionConfig(this);
        guideState = new GuideStore(this);
        imageUrlStore = new ImageUrlStore(this);

        // The splash screen starts this service too, so it is started from both screens.
        startService(new Intent(this, UpdateService.class));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalvetro.tniceweather.weather");
        filter.addAction("com.dalvetro.tniceweather.adress");
        filter.addAction("com.dalvetro.tniceweather.updateclient");
        filter.addAction("com.dalvetro.tniceweather.refresh");
        // Besides the app's own actions, the receiver hears connectivity changes, the system
        // minute tick, and time and time-zone changes.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction("com.dalvetro.tniceweather.information");
        filter.addAction("com.dalvetro.tniceweather.tipinfo");
        filter.addAction("com.dalvetro.tniceweather.changecity");
        registerReceiver(receiver, filter);

        // Inflated with no parent and then added to the base layout, so the findViewById calls
        // below must come after addView.
        contentView = LayoutInflater.from(this).inflate(R.layout.main, null);
        getContentLayout().addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        mainLayout = (RelativeLayout) findViewById(R.id.mainRelativeLayout);
        weatherIcon = (ImageView) findViewById(R.id.imgActWeather);
        weatherText = (TextView) findViewById(R.id.txtActWeather);
        tempText = (TextView) findViewById(R.id.txtActTemp);
        tempRangeText = (TextView) findViewById(R.id.txtActTempLowHigh);
        wetnessText = (TextView) findViewById(R.id.txtActWetness);
        uvText = (TextView) findViewById(R.id.txtActUltraviolet);
        directionText = (TextView) findViewById(R.id.txtActDirection);
        dateText = (TextView) findViewById(R.id.txtActDate);
        cityText = (TextView) findViewById(R.id.txtActCity);
        noDataView = (TextView) findViewById(R.id.noDataNow);
        weatherList = (ListView) findViewById(R.id.list_View);
        loadingView = findViewById(R.id.list_loading);
        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerTime = (TextView) findViewById(R.id.drawer_time);

        // Stays visible until loadWeatherList has pages to give the adapter.
        loadingView.setVisibility(View.VISIBLE);
        topPanel = (Panel) findViewById(R.id.topPanel);
        weatherAdapter = new MainListAdapter(this);

        weatherList.setAdapter(weatherAdapter);
        weatherList.setOnItemClickListener(new PageItemClickListener(this));

        updateDate();

        // Until the guide has been seen, nothing else in this block runs; the guide returns
        // through onActivityResult with code 10.
        if (!guideState.isGuide()) {
            startActivityForResult(new Intent(this, GuideActivity.class), 10);
        } else {

            if (!CitySettings.getInstance().hasCity()) {
                handler.sendEmptyMessageDelayed(1, 500);
            } else {
                sendRefreshBroadcast();
                StatsUploader.uploadAll();
                PromotionCallback promotionCallback = new PromotionCallback(this);
                // Runs only when the stored promotion time falls on a different day from now. The
                // request is skipped if it already has a city id or no city id is set.
                if (WeatherUtil.isDifferentDay(promotionConfig.getPromTime(), System.currentTimeMillis())) {

                    if (!promotion.hasCityId()) {
                        String cityId = CitySettings.getInstance().getCityId();
                        if (!EmptyUtil.isEmpty(cityId)) {
                            promotion.write(cityId);
                            promotion.send("http://mobileapp.weather.example/WeatherServer/Promotion?output=zejson",
                                    10, promotionCallback);
                        }
                    }

                    promotionConfig.setPromTime(0);
                }
            }

        }

        topPanel.setListener(new PanelStateListener(this));
        // The request comes before getPictureUrl, which returns whatever PushPicture holds at that
        // moment.
        pushPicture.requestPicture();
        pictureUrl = PushPicture.getPictureUrl();

        // The new URL is stored before the save task runs, so a later create with the same URL
        // skips the download.
        if (!EmptyUtil.isEmpty(pictureUrl) && !pictureUrl.equals(imageUrlStore.getUrl())) {
            imageUrlStore.setUrl(pictureUrl);
            new BackgroundSaveTask(this).execute(pictureUrl);
        }

        // The stored background is loaded on every create; a null result keeps the layout's own
        // background.
        Drawable pic = BackgroundImageLoader.loadBackground(this);
        if (pic != null) {
            mainLayout.setBackgroundDrawable(pic);
        }

        // Runs last, after cacheDb and the views exist.
        promptCitySwitch();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        try {
            // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, so disk-cache entries older than two days
            // are expired; any failure here is ignored.
            new ImageManager().expireDiskCache(2L * 24 * 60 * 60 * 1000);
        } catch (Exception e) {
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {

        // refresh menu item
        case Menu.FIRST + 5:
            // Menu.FIRST is 1, so this item's id is 6.
            sendRefreshBroadcast();
            break;

        default:
            // Every other id goes to the handler in BaseMenuActivity.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
