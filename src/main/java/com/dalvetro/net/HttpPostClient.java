/*
 * POST variant of HttpClientBase that sends a byte array as the request body and returns the
 * response body. execute calls createRequest without passing a body, so postBytes stores the
 * content in the body field first, and createRequest then wraps it in a ByteArrayEntity.
 */
package com.dalvetro.net;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

public final class HttpPostClient extends HttpClientBase {
    /**
     * Kept after the call, so each postBytes call overwrites the previous body.
     */
    private byte[] body = null;
    
    @Override
    protected final HttpUriRequest createRequest(String url) {
        HttpPost post = new HttpPost(url);
        
        // A null body sends a POST with no entity.
        if (this.body != null) {
            post.setEntity(new ByteArrayEntity(body));
        }

        return post;
    }
    
    public final byte[] postBytes(String url, Map headers, byte[] postContent)
    {
        try 
        {
        // set the request body   
            this.body = postContent;
             
            HttpResponse response = super.execute(url, headers);
            if(response != null) {
                return super.readBytes(response);
            } else {
                return null;
            }
        } 
         catch(Exception e) {
            return null;
        }
        finally {
            // Runs even after readBytes has closed; close is a no-op once its fields are null.
            this.close();
        }
    }
}
