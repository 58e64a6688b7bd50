/*
 * Turns FFmpeg log output into trim progress. Every log line goes to the debug log. Lines
 * containing time= are scanned with the activity's time pattern. Each match is converted to
 * seconds and posted to the main thread as a progress runnable.
 */
package app.editor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import fcom.collage.imagevideo.VideoCropActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoCropLogCallback implements LogCallback {
    public final VideoCropActivity activity;

    @Override
    public void apply(LogMessage logMessage) {
        Log.d("mobile-ffmpeg", logMessage.getText());
        Matcher matcher = Pattern.compile(activity.timeRegex).matcher(logMessage.getText());
        // Empty lines and lines without a time field produce no progress update.
        if (!TextUtils.isEmpty(logMessage.getText()) && logMessage.getText().contains("time=")) {
            while (matcher.find()) {
                String group = matcher.group();
                // "time=HH:MM:SS" -> seconds, posted to the UI thread
                String[] split = group.substring(group.lastIndexOf(61) + 1).split(":");
                // Hours, minutes and seconds are summed. For example, 01:02:03.5 gives 3600 + 120
                // + 3.5 = 3723.5 seconds.
                new Handler(Looper.getMainLooper()).post(new VideoCropProgressRunnable(activity, (Float.valueOf(split[0]) * 3600.0f) + (Float.valueOf(split[1]) * 60.0f) + Float.valueOf(split[2])));
            }
        }
    }

    public VideoCropLogCallback(VideoCropActivity activity) {
        this.activity = activity;
    }
}
