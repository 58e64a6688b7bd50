package fcom.collage.imagevideo.bgtask;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import b.i.b.i;
import b.z.e_2;
import b.z.g_2;
import b.z.w.l;

import c.g.d.c0.d_2;
import c.g.d.o;
import c.g.d.v;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import app.editor.main.data.DataHolder;
import app.editor.main.worker.ModelData;
import app.editor.main.worker.ProgressRunnable;

import fcom.collage.imagevideo.MyApplication;
import fcom.collage.imagevideo.R;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Foreground worker that shows a progress notification and turns FFmpeg "time=" log lines into
 * seconds of progress.
 */
public class VCMNotificationWorker extends Worker {
    public int notificationId = 1;
    public NotificationManager notificationManager;
    public Context appContext;

    public i notificationBuilder;
    public int attempts = 0;
    public DataHolder dataHolder;
    public String lastLogLine = "";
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

        // This registers a process-wide FFmpeg log callback, replacing whatever callback was set
        // before, such as the trim screen's.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                Log.d("mobile-ffmpeg", message.getText());

                String text = message.getText();
                Pattern compile = Pattern.compile(timeRegex);
                Matcher matcher = compile.matcher(text);
                String realTime;
                String substring;
                float pro;
                if (!TextUtils.isEmpty(text) && text.contains("time=")) {
                    while (matcher.find()) {
                        realTime = matcher.group();
                        substring = realTime.substring(realTime.lastIndexOf('=') + 1);
                        String[] units = substring.split(":");

                        // Converts hh:mm:ss.xx to seconds; "time=00:01:05.50" gives 65.5.
                        pro = Float.valueOf(units[0]) * 3600 + Float.valueOf(units[1]) * 60 + Float.valueOf(units[2]);
                        // Progress is posted to the main looper because the callback runs on
                        // FFmpeg's thread.
                        new Handler(Looper.getMainLooper()).post(new ProgressRunnable(VCMNotificationWorker.this, pro));
                    }
                }
            }
        });

        Executor executor = b.i.c.a_2.b(context);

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
        notificationManager.cancel(notificationId);
        // Clears every notification of the app, not only this worker's.
        notificationManager.cancelAll();
        // cancels all queued work
        l workManager = l.b(appContext);
        // The runnable is queued on WorkManager's task executor, so cancelling all work happens
        // after onStopped returns.
        b.z.w.t.d_2 cancelRunnable = new b.z.w.t.d_2(workManager);
        ((b.z.w.t.t.b_2) workManager.d).a.execute(cancelRunnable);
    }

    @NonNull
    @Override
    public ListenableWorker.a_2 doWork() {
        try {
            // Marks the worker as foreground before the long task starts, so the system is less
            // likely to stop it while the notification is shown.
            setForegroundAsync(createForegroundInfo("Starting video creation"));
            parseInputData();
            // outputData is never assigned in this class, so success would carry null.
            return new ListenableWorker.a_2.c_2(outputData);
        } catch (CancellationException e) {
            e.printStackTrace();
            Log.e("worker", " Exception e :: " + e.getMessage());
            // Cancellation and any other throwable both end as the same non-success result.
            return new ListenableWorker.a_2.b_2();
        } catch (Throwable e) {
            Log.e("worker", "Something bad happened", e);
            return new ListenableWorker.a_2.b_2();
        }
    }

    public e_2 outputData;

    public final g_2 createForegroundInfo(String progress) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26; creating one with an id that already
            // exists is allowed.
            NotificationChannel channel = new NotificationChannel("channel_id1", "channel_name1", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }


        notificationBuilder = new i(getApplicationContext(), "channel_id1");
        notificationBuilder.e = i.b("Video Collage Creating...");
        notificationBuilder.o.tickerText = i.b("Video Collage");
        notificationBuilder.c("Progress 0%");
        notificationBuilder.d(2, true);
        notificationBuilder.d(8, true);
        notificationBuilder.d(16, true);
        notificationBuilder.o.icon = R.mipmap.ic_launcher;
        // Maximum 100 and current 0, determinate, so the bar starts empty.
        notificationBuilder.e(100, 0, false);

        notificationManager.notify(notificationId, notificationBuilder.a());
        Log.e("worker", " createForegroundInfo ::; " + progress);
        return new g_2(notificationId, notificationBuilder.a());
    }

    public final void parseInputData() {

        if (isStopped()) {
            Log.e("worker", " isStopped");
        }
        Log.e("worker", "1 doWork");

        String modelDateStr = getInputData().b("MODEL_DATA_KEY");
        c.g.d.i gson = new c.g.d.i();
        Class<?> modelClass = ModelData.class;
        // reads a single JSON document into a ModelData
        boolean emptyDocument = true;
        Object parsed;
        // A missing input key yields null, and requireNonNull below then throws.
        if (modelDateStr == null) {
            parsed = null;
        } else {
            StringReader stringReader = new StringReader(modelDateStr);
            c.g.d.c0.a_2 jsonReader = new c.g.d.c0.a_2(stringReader);
            jsonReader.d = false;
            jsonReader.d = true;
            try {
                jsonReader.B();
                // Set only after the first peek succeeds, so an EOF on an empty document yields
                // null instead of an error.
                emptyDocument = false;
                parsed = gson.b(new c.g.d.b0.a_2<>(ModelData.class)).a(jsonReader);
            } catch (EOFException e) {
                if (!emptyDocument) {
                    throw new v(e);
                }
                parsed = null;
            } catch (IllegalStateException e) {
                throw new v(e);
            } catch (IOException e) {
                throw new v(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.6): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                jsonReader.d = false;
            }
            // Rejects trailing content after the first JSON value.
            if (parsed != null) {
                try {
                    if (jsonReader.B() != c.g.d.c0.b_2.END_DOCUMENT) {
                        throw new o("JSON document was not fully consumed.");
                    }
                } catch (d_2 e) {
                    throw new v(e);
                } catch (IOException e) {
                    throw new o(e);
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
        ModelData modelData = (ModelData) modelClass.cast(parsed);
        Objects.requireNonNull(modelData);
        // the model data is not processed any further; the work always ends with an exception here
        throw new NullPointerException();
    }
}
