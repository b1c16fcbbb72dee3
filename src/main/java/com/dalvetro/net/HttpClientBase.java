/*
 * Shared machinery for one-shot HTTP requests over Apache HttpClient. execute builds a fresh
 * DefaultHttpClient with 30-second connect and read timeouts and routes it through a port-80 proxy
 * when ProxyUtil reports a host. It then asks the subclass for the request through createRequest,
 * adds headers and queued cookies, and sends it. readBytes returns the body only for status 200
 * and always calls close, which aborts the request and shuts down the client's connections. The
 * client and request fields hold the state of the latest execute, so an instance serves one
 * request at a time, and failures come back as null rather than exceptions.
 */
package com.dalvetro.net;

import com.dalvetro.DalvetroWeather.MyApplet;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public abstract class HttpClientBase {
    /**
     * Replaced by each execute and released by close.
     */
    private DefaultHttpClient      client        = null;
    private HttpUriRequest      request       = null;
    /**
     * Snapshot of the client's cookie store after the last send; null until a send succeeds.
     */
    private List                    cookies       = null;
    /**
     * Cookies added by addCookie are copied into every new client before it sends.
     */
    private Stack                   cookieStack   = new Stack();

    /**
     * Keys and values must be Strings. Any other type throws ClassCastException, which execute
     * catches and turns into a null response.
     */
    private void addHeaders(Map headers) {
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                this.request.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
        }
    }
    
    // Get the entity part of the response  
    private static HttpEntity getEntity(HttpResponse response)
    {
        HttpEntity entity = null;
        
        if(response != null)
        {
            try 
            {
                if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                {
                    entity = response.getEntity();
                }
            } catch (Exception e) {    
            }
        }
    
        return entity;
    }
    
    /**
     * Cookies stay queued across calls, so each new client receives all of them again.
     */
    private void applyCookies() {
        if (this.cookieStack != null) {
            for (Cookie cookie : (Stack<Cookie>)cookieStack) {
                this.client.getCookieStore().addCookie(cookie);
            }
        }    
    }
    
    final protected HttpResponse execute(String url, Map headers)
    {
        HttpResponse response = null;
        
        try
        {  
        // Settings http parameters  
            BasicHttpParams httpParameters = new BasicHttpParams();  
            // Both timeouts are in milliseconds, so 30000 is 30 seconds.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);  
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);  
            HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);       
        
        // Use the proxy, if any  
            this.client = new DefaultHttpClient(httpParameters);
         
            // The proxy port is fixed at 80, whatever host is returned.
            String proxyAddress = ProxyUtil.getProxyHost(MyApplet.getInstance().getApplicationContext());
            if(proxyAddress != null) 
            {
                HttpHost proxy = new HttpHost(proxyAddress, 80);
                this.client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
               
            // The request must exist before addHeaders writes to it, and the client must exist
            // before applyCookies fills its store.
            this.request = createRequest(url);
            this.addHeaders(headers);
            this.applyCookies();
            
            response = this.client.execute(this.request);  
            // Cookies are captured after sending so getCookies includes those set by the server.
            cookies = client.getCookieStore().getCookies();
            
       }
       catch(Exception e)
       {         
       }
      
       // On any exception the response stays null, while client and request remain set so close
       // can still release them.
       return response;
    }
    
    /** Creates the request for the given url, the subclasses should implement this method */
    protected abstract HttpUriRequest createRequest(String url);
    
    /**
     * Each step has its own try, so a failed abort still lets the connection manager shut down.
     * Nulling the fields makes a second close a no-op.
     */
    final public void close()
    {
        try 
        {
            if(this.request != null) 
            {
                this.request.abort();
                this.request = null;
            }
        }
        catch (Throwable ignored) {}
        
        try 
        {
            if(this.client != null) 
            {
                this.client.getConnectionManager().shutdown();
                this.client = null;
            }
        } 
        catch (Exception ignored) {}
    }
    
    final public void addCookie(Cookie cookie) {
        cookieStack.add(cookie);
    }
    
    /**
     * Reads the whole body into memory and closes this client in finally, so the response cannot
     * be read again. Returns null for non-200 statuses or read errors.
     */
    final protected byte[] readBytes(HttpResponse response) {
        byte[] ret = null;
        
        try
        {
            HttpEntity entity = getEntity(response);
            if (null != entity)
            {
                ret = EntityUtils.toByteArray(entity);
            }
        }
        catch(Exception e)
        {
        }
        finally
        {
            this.close();   
        }
        
        return ret;
    }
    
    /**
     * Returns the list captured by the last successful execute, or null before one.
     */
    final public List getCookies() { return cookies; }
}
