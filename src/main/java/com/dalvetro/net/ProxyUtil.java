package com.dalvetro.net;

import android.content.Context;
import android.net.Proxy;

public final class ProxyUtil {

    /**
     * Android's default proxy host, i.e. the system property http.proxyHost; null when unset.
     */
    public static String getProxyHost(Context context) {
        return Proxy.getDefaultHost();
    }
}
