/*
 * Runs one FFmpeg command as a foreground WorkManager job with a progress notification. enqueue
 * wraps the command, output path and duration in a DataHolder inside a ModelData, stores it as
 * JSON input data and queues the worker. doWork goes foreground, parseInputData reads the JSON
 * back into dataHolder, and FFmpeg runs the command on the worker thread. While the command runs,
 * the log callback set in the constructor pulls elapsed times from FFmpeg's output and posts them
 * to the main thread through ProgressRunnable. On a zero exit code the output file is announced to
 * the media scanner and its path is returned; stopping the worker clears its notifications and
 * cancels all queued work.
 */
package fcom.collage.imagevideo.bgtask;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import app.editor.main.data.DataHolder;
import app.editor.main.worker.ModelData;
import app.editor.main.worker.ProgressRunnable;

import fcom.collage.imagevideo.MyApplication;
import fcom.collage.imagevideo.R;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VCMNotificationWorker extends Worker {
    /**
     * One id serves both the foreground notification and its cancellation in onStopped.
     */
    public int notificationId = 1;
    public NotificationManager notificationManager;
    public Context appContext;

    public NotificationCompat.Builder notificationBuilder;
    public int attempts = 0;
    public DataHolder dataHolder;
    public String lastLogLine = "";
    /**
     * Matches FFmpeg stats text such as "time=00:01:23.45".
     */
    public String timeRegex = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    public double progressPercent = 0;
    public int updateInterval = 5, counterU, counterV, counterW, counterX;
    public float progress;
    public boolean finished = false;

    public VCMNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        Log.e("worker", " NotificationWorker");

        appContext = context;
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        // Config keeps a single process-wide log callback, so this one replaces any set before,
        // including the one the crop screen sets, for every later FFmpeg run.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                Log.d("mobile-ffmpeg", message.getText());

                String text = message.getText();
                Pattern pattern = Pattern.compile(timeRegex);
                Matcher matcher = pattern.matcher(text);
                String match;
                String timeText;
                float seconds;
                // Lines without "time=" are only logged.
                if (!TextUtils.isEmpty(text) && text.contains("time=")) {
                    while (matcher.find()) {
                        match = matcher.group();
                        timeText = match.substring(match.lastIndexOf('=') + 1);
                        String[] units = timeText.split(":");

                        // "time=00:01:23.45" gives timeText "00:01:23.45" and 0*3600 + 1*60 +
                        // 23.45 = 83.45 seconds.
                        seconds = Float.valueOf(units[0]) * 3600 + Float.valueOf(units[1]) * 60 + Float.valueOf(units[2]);
                        // The callback runs on FFmpeg's calling thread, not the main one, so each
                        // match is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new ProgressRunnable(VCMNotificationWorker.this, seconds));
                    }
                }
            }
        });

        Executor executor = ContextCompat.getMainExecutor(context);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (dataHolder == null) {
                    boolean keyLoad = MyApplication.keyLoaded;

                }
            }
        });
    }

    @Override
    public void onStopped() {
        Log.e("worker", " onStopped");
        // cancelAll also removes any other notifications this app has posted.
        notificationManager.cancel(notificationId);
        notificationManager.cancelAll();
        // cancels all queued work
        // Cancelling runs on WorkManager's task executor, so it happens after onStopped returns.
        WorkManager.getInstance(appContext).cancelAllWork();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            // Asks WorkManager to run this work as a foreground service showing the notification;
            // the call is asynchronous and its result is not awaited.
            setForegroundAsync(createForegroundInfo("Starting video creation"));
            // Fills dataHolder; missing or malformed input throws here, and the Throwable catch
            // turns that into failure.
            parseInputData();
            // Blocks the worker thread until FFmpeg exits.
            int rc = FFmpeg.execute(dataHolder.command);
            Config.printLastCommandOutput(Log.INFO);
            // Progress posted but not yet run must not bring back the notification WorkManager
            // removes when the work ends.
            finished = true;
            // Any non-zero code, including 255 for a cancelled run, fails the work with no output
            // data.
            if (rc != 0) {
                return ListenableWorker.Result.failure();
            }
            // Asks the media scanner to index the new file so galleries list it.
            appContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(dataHolder.outputPath))));
            // The written MP4 under the key ShareActivity reads it with.
            outputData = new Data.Builder().putString("SELECTED_PATH", dataHolder.outputPath).build();
            return ListenableWorker.Result.success(outputData);
        } catch (CancellationException e) {
            e.printStackTrace();
            Log.e("worker", " Exception e :: " + e.getMessage());
            return ListenableWorker.Result.failure();
        } catch (Throwable e) {
            Log.e("worker", "Something bad happened", e);
            return ListenableWorker.Result.failure();
        }
    }

    public Data outputData;

    /**
     * On Android 8 and later it creates the channel first; creating an existing id again keeps
     * that channel. It then shows an ongoing notification at 0% with a 0 to 100 bar and returns
     * the same notification as ForegroundInfo. The progress argument is only logged, and the
     * builder is kept in notificationBuilder.
     */
    public final ForegroundInfo createForegroundInfo(String progress) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id1", "channel_name1", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }


        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel_id1");
        notificationBuilder.setContentTitle("Video Collage Creating...");
        notificationBuilder.setTicker("Video Collage");
        notificationBuilder.setContentText("Progress 0%");
        notificationBuilder.setOngoing(true);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setProgress(100, 0, false);

        notificationManager.notify(notificationId, notificationBuilder.build());
        Log.e("worker", " createForegroundInfo ::; " + progress);
        // From Android 14 a foreground service must be started with its type (dataSync).
        return new ForegroundInfo(notificationId, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }

    /**
     * Parses the MODEL_DATA_KEY JSON into a ModelData and keeps its dataHolder. A null string or
     * an empty document yields null, which requireNonNull turns into NullPointerException. Content
     * after the object throws JsonIOException, and syntax errors throw JsonSyntaxException.
     */
    public final void parseInputData() {

        // isStopped is only logged; parsing continues either way.
        if (isStopped()) {
            Log.e("worker", " isStopped");
        }
        Log.e("worker", "1 doWork");

        String modelDataJson = getInputData().getString("MODEL_DATA_KEY");
        // The lines below are Gson's fromJson(modelDataJson, ModelData.class), written out.
        Gson gson = new Gson();
        Class<?> modelClass = ModelData.class;
        // reads a single JSON document into a ModelData
        boolean emptyDocument = true;
        Object parsed;
        if (modelDataJson == null) {
            parsed = null;
        } else {
            StringReader stringReader = new StringReader(modelDataJson);
            JsonReader jsonReader = new JsonReader(stringReader);
            // Lenient only while the object is read; finally turns it off again before the
            // end-of-document check.
            jsonReader.setLenient(false);
            jsonReader.setLenient(true);
            try {
                // peek clears emptyDocument only once a first token exists, so EOF on "" or
                // whitespace yields null, while EOF in the middle of an object is a syntax error.
                jsonReader.peek();
                emptyDocument = false;
                parsed = gson.getAdapter(TypeToken.get(ModelData.class)).read(jsonReader);
            } catch (EOFException e) {
                if (!emptyDocument) {
                    throw new JsonSyntaxException(e);
                }
                parsed = null;
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.6): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                jsonReader.setLenient(false);
            }
            if (parsed != null) {
                try {
                    // A second value after the object, as in "{} {}", leaves the document not
                    // fully consumed.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        // primitive types are replaced by their wrapper classes
        if (modelClass == int.class) {
            modelClass = Integer.class;
        } else if (modelClass == float.class) {
            modelClass = Float.class;
        } else if (modelClass == byte.class) {
            modelClass = Byte.class;
        } else if (modelClass == double.class) {
            modelClass = Double.class;
        } else if (modelClass == long.class) {
            modelClass = Long.class;
        } else if (modelClass == char.class) {
            modelClass = Character.class;
        } else if (modelClass == boolean.class) {
            modelClass = Boolean.class;
        } else if (modelClass == short.class) {
            modelClass = Short.class;
        } else if (modelClass == void.class) {
            modelClass = Void.class;
        }
        // Null input fails in requireNonNull here, before dataHolder is read.
        ModelData modelData = (ModelData) modelClass.cast(parsed);
        Objects.requireNonNull(modelData);
        dataHolder = modelData.dataHolder;
    }

    /**
     * Carries a video collage export on in the background: the worker runs the FFmpeg command with
     * a progress notification and ends with the MP4's path as "SELECTED_PATH".
     */
    public static OneTimeWorkRequest enqueue(Context context, String[] command, String outputPath, float duration) {
        // Gson turns the DataHolder fields into JSON. WorkManager caps Data at 10240 serialized
        // bytes, so a very long command makes build() throw IllegalStateException.
        ModelData modelData = new ModelData();
        modelData.dataHolder = new DataHolder();
        modelData.dataHolder.command = command;
        modelData.dataHolder.outputPath = outputPath;
        modelData.dataHolder.duration = duration;
        Data input = new Data.Builder().putString("MODEL_DATA_KEY", new Gson().toJson(modelData)).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(VCMNotificationWorker.class).setInputData(input).build();
        // The returned request's id lets the caller follow the work and read SELECTED_PATH from
        // its output.
        WorkManager.getInstance(context).enqueue(request);
        return request;
    }
}
