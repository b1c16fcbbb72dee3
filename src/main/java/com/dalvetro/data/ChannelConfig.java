/*
 * Reads a channel tag from the bundled assets file config.txt when constructed and exposes it as a
 * number through getChannelId. The constructor's read fills channelTag as a side effect, and
 * getChannelId parses that field again on every call.
 */
package com.dalvetro.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ChannelConfig {

    private String channelTag = null;

    public ChannelConfig(Context context) {
        readChannelTag(context);
    }

    private String readChannelTag(Context context)
    {
        try (InputStream in = context.getAssets().open("config.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in)))
        {

            String line;
            // Reading stops at end of file or at the first empty line, so nothing after a blank
            // line is read. A later channelTag line overwrites an earlier one.
            do {
               line = reader.readLine();
               if((line == null) || (line.length() <= 0))
                   break;
               line = line.trim();
               if(line.startsWith("channelTag"))
               {
                   // Only the text between the first and second '=' is kept, so 'channelTag=1024'
                   // gives '1024'. With nothing after '=', split returns one element, parts[1]
                   // throws, and the catch ends the read.
                   String[] parts = line.split("=");
                   channelTag = parts[1];
               }
            } while(line != null);
        }
        catch(Exception e)
        {    
        }

        return null;    
    }

    public final long getChannelId() {
        long ret;

        try {
            ret = Long.parseLong(channelTag);
        } catch (Exception e) {
            // Any parse failure, including a null tag, yields 2147483647 widened to long.
            ret = Integer.MAX_VALUE;
        }

        return ret;
    }
}
