/*
 * Delivers a load thread's downloaded bytes on the looper it was built with, calling that thread's
 * listener with the thread's URL.
 */
package com.dalvetro.imagecache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ImageHandler extends Handler {
    private ImageLoadThread owner;

    ImageHandler(ImageLoadThread owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.listener.onFetched(owner, (byte[]) msg.obj, owner.url);
    }
}
