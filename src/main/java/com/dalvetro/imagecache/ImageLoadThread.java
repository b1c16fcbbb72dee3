/*
 * Downloads one URL's bytes on a background thread. It hands them, through an ImageHandler bound
 * to the main looper, to the listener on the main thread.
 */
package com.dalvetro.imagecache;

import android.os.Handler;
import android.os.Looper;

import com.dalvetro.net.HttpGetClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Thread to load an image from the Net.
 * 
 */
public final class ImageLoadThread extends Thread {
    FetchListener listener;
    String url;
    
    public ImageLoadThread(FetchListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    private HttpGetClient client = new HttpGetClient();
    private boolean cancelled = false;
    /**
     * Sets the flag that run checks, closes the client a running request is using, and interrupts
     * the thread.
     */
    public final void cancel() {
        try {
            cancelled = true;
            client.close();
            this.interrupt();
        } catch (Throwable t) {
        }
    }
    
    @Override
    public final void run() {
        byte[] bytes = null;
        try {
            if (this.isInterrupted() || cancelled) return;
            
            /* Request a PNG image. */
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "image/x-png");
            bytes = client.getBytes(url, headers);
            
            if (this.isInterrupted() || cancelled) return;
        } catch (Exception e) {}
        finally {
            try { client.close(); } catch (Throwable t) {}
    		// The finally block runs on every path, including early returns, so the listener still
    		// gets a message, with null bytes if the request was skipped or threw.
    		if (listener != null) handler.sendMessage(handler.obtainMessage(0, bytes));
        }
    }
    
    private final Handler handler = new ImageHandler(this, Looper.getMainLooper());
}
