/*
 * Static helpers that fetch a URL with a fresh GET client per call and return the response body,
 * or null on any failure.
 */
package com.dalvetro.net;

import java.util.HashMap;
import java.util.Map;

public final class HttpFetcher {

    public static byte[] fetch(String url) {
        Map headers = new HashMap();
        // Default header used when the caller supplies none; the value is sent as written.
        headers.put("Content-Type", "application/oct-stream");
        return fetch(url, headers);
    }    
    
    public static byte[] fetch(String url, Map headers) {
        HttpGetClient client = new HttpGetClient();
        try 
        {
            return client.getBytes(url, headers);
        } catch(Exception e) {
            return null;    
        } finally {
            try 
            {
                // close clears its fields on the first run, so calling it again after readBytes
                // has already closed is harmless.
                client.close();
            } 
            catch(Throwable e) {}
        }
     }
}
