package com.dalvetro.logging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to read the logcat log, getting a listing of log entries.
 * 
 */
public final class Logcat {
    /**
     * Read the entries of the log with a given log level.  Any other value is
     * used as a tag filter.
     *
     * @param logLevel the log level to read for
     *
     * @return the log lines, or null if the log could not be read.
     */
    public static List readLog(String logLevel) {
        // Returns null on any IOException, whether from starting the process or reading it, rather
        // than a partial list.
        Process logcat = null;
        BufferedReader br = null;

        try {
            // Build the parameters
            List<String> params = new ArrayList<String>();
            params.add("logcat");
            // -d dumps the current log and exits, so the read loop ends at end of stream instead
            // of blocking.
            params.add("-d");
            params.add("-v");
            params.add("time");
            if ("E".equalsIgnoreCase(logLevel)) {
                params.add("*:E");
            } else if ("W".equalsIgnoreCase(logLevel)) {
                params.add("*:W");
            } else if ("I".equalsIgnoreCase(logLevel)) {
                params.add("*:I");
            } else if ("D".equalsIgnoreCase(logLevel)) {
                params.add("*:D");
            } else if ("V".equalsIgnoreCase(logLevel)) {
                params.add("*:V");
            } else {
                // -s silences every tag by default, so only entries matching the filter spec
                // passed next are printed.
                params.add("-s");
                params.add(logLevel);
            }

            // Read in the log
            ArrayList<String> log = new ArrayList<String>();
            logcat = Runtime.getRuntime().exec(params.toArray(new String[params.size()]));
            br = new BufferedReader(new InputStreamReader(logcat.getInputStream()), 1024);
            String line = null;
            // Each output line becomes one list entry.
            while ((line = br.readLine()) != null) {
                log.add(line);
            }
            return log;
        } catch (IOException e) {
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    // ignore.
                }
            }
            if (logcat != null) {
                logcat.destroy();
            }
        }
    }

    /**
     * Clear the entire log file.
     */
    public static void clearLog() {
        try {
            // Failures are swallowed, and exec does not wait for the process, so the log may not
            // be empty yet on return.
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
        }
    }
}
