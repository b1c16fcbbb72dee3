/*
 * Keeps a process-wide handle to the Application: onCreate stores it in a static field and sets up
 * the crash handler. A static ItemList, reached through getStackCache, serves as a page list
 * shared across screens.
 */
package com.dalvetro.DalvetroWeather;

import android.app.Application;

import com.dalvetro.logging.CrashHandler;
import com.dalvetro.model.ItemList;
import com.dalvetro.response.TipInfo;
import com.dalvetro.response.UpdateInfo;

/**
 * Application object that keeps the latest update info, notice, share text and auto-locate flag in
 * memory only, so they are lost when the process ends.
 */
public class MyApplet extends Application {

    /**
     * Null until onCreate runs, so getInstance cannot be relied on before the application is
     * created.
     */
    private static MyApplet instance = null;

    /**
     * Created when the class loads and never reassigned, so every caller gets the same list.
     */
    private static ItemList stackCache = new ItemList();

    public static MyApplet getInstance() {
        return instance;
    }

    public static ItemList getStackCache() {
        return stackCache;
    }

    private UpdateInfo updateInfo = null;
    private TipInfo notice = null;
    private String shareText = null;
    private boolean autoLocateEnabled = false;

    public final void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public final void setNotice(TipInfo notice) {
        this.notice = notice;
    }

    public final void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public final void setAutoLocateEnabled(boolean autoLocateEnabled) {
        this.autoLocateEnabled = autoLocateEnabled;
    }

    public final UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public final TipInfo getNotice() {
        return notice;
    }

    public final String getShareText() {
        return shareText;
    }

    public final boolean isAutoLocateEnabled() {
        return autoLocateEnabled;
    }

    @Override
    public void onCreate() {
        instance = this;
        // The crash handler is set up with the application context rather than with an activity.
        CrashHandler.getInstance().init(getApplicationContext());
    }

}
