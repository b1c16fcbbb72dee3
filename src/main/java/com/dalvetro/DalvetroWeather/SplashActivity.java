/*
 * Runs at launch. On first install it creates a home-screen shortcut; it then starts UpdateService
 * and, when statistics are on, counts how the app was opened. It shows the splash layout and posts
 * message 1 to its handler after one second. hasWeatherList and startMain are helpers that take
 * the activity explicitly.
 */
package com.dalvetro.DalvetroWeather;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvetro.data.InstallStore;
import com.dalvetro.data.UploadConfig;
import com.dalvetro.data.WeatherCache;
import com.dalvetro.stats.ClickCounter;
import com.dalvetro.util.ShortcutCreator;
import com.dalvetro.widget.UpdateService;

import java.util.Stack;

public class SplashActivity extends BaseActivity {

    private Handler handler = new SplashHandler(this);

    /**
     * True only for a non-null page list with at least one page.
     */
    static boolean hasWeatherList(SplashActivity activity) {
        Stack stack = WeatherCache.getInstance().getPageList();
        return stack != null && stack.size() > 0;
    }

    static void startMain(SplashActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity and drops the activities above it;
        // RESET_TASK_IF_NEEDED applies when the task is brought to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InstallStore installPrefs = new InstallStore(this);

        ShortcutCreator shortcutCreator = new ShortcutCreator(this, getResources()
                .getString(R.string.app_name), R.drawable.icon);

        // The installed flag is set right after, so the shortcut is created only once per install
        // record.
        if (!installPrefs.isInstalled()) {
            shortcutCreator.createShortcut();
            installPrefs.setInstalled(true);
        }

        startService(new Intent(this, UpdateService.class));

        if (UploadConfig.getInstance().isUploadStatistics()) {

            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // fromWidgetMainScreen is checked before fromNotify, so a bundle with both counts
                // as a widget open; other extras, or none, count as a plain app open.
                if (bundle.getBoolean("fromWidgetMainScreen")) {
                    ClickCounter.getInstance().countWweather();
                } else if (bundle.getBoolean("fromNotify")) {
                    ClickCounter.getInstance().countNotify();
                } else {
                    ClickCounter.getInstance().countAppOpen();
                }
            } else {
                ClickCounter.getInstance().countAppOpen();
            }

        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.splash, null, false);
        getContentLayout().addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        handler.sendEmptyMessageDelayed(1, 1000);
    }

}
