/*
 * Starts one ImageLoadThread per fetch and keeps the running threads in a Vector so cancelAll can
 * stop them. Each result goes to the most recently supplied listener, and the thread is dropped
 * from the list when it reports.
 */
package com.dalvetro.imagecache;

import java.util.Vector;

/**
 * Retrieves images asynchronously
 * 
 */
public final class ImageFetchQueue implements FetchListener {
    private Vector threads = new Vector();
    private FetchListener listener = null;

    public final void cancelAll() {
        try {
            for (int i = 0; i < threads.size(); i++) {
                ((ImageLoadThread)threads.elementAt(i)).cancel();
            }
            threads.clear();
        } catch (Exception e) {
        }
    }
    
    @Override
    public final void onFetched(ImageLoadThread sender, byte[] result, String url) {
        threads.remove(sender);
        if (listener != null) {
            listener.onFetched(sender, result, url);
        }
    }
    
    public final void fetch(FetchListener listener, String url) {
        // A single field shared by all pending threads, so a later fetch redirects the results of
        // earlier ones too.
        this.listener = listener;
        ImageLoadThread t = new ImageLoadThread(this, url);
        threads.add(t);
        t.start();
    }
}
