// Stand-in for mobile-ffmpeg 4.x com.arthenica.mobileffmpeg.Config: the process-wide log callback and the
// output of the last FFmpeg.execute.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final String TAG = "mobile-ffmpeg";

    private static LogCallback logCallback;
    private static final StringBuilder lastCommandOutput = new StringBuilder();

    private Config() {
    }

    /** Replaces the callback set before; null stops the delivery. */
    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    /** Logs the whole output of the last command at the given android.util.Log priority. */
    public static void printLastCommandOutput(int logPriority) {
        String output;
        synchronized (lastCommandOutput) {
            output = lastCommandOutput.toString();
        }
        // Log truncates long messages, so the output goes out in parts.
        for (int start = 0; start < output.length(); start += 4000) {
            Log.println(logPriority, TAG, output.substring(start, Math.min(output.length(), start + 4000)));
        }
    }

    static void startCommand() {
        synchronized (lastCommandOutput) {
            lastCommandOutput.setLength(0);
        }
    }

    static void log(String line) {
        synchronized (lastCommandOutput) {
            lastCommandOutput.append(line).append('\n');
        }
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.apply(new LogMessage(line));
        }
    }
}
