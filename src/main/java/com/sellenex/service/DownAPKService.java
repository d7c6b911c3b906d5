/*
 * onStartCommand admits one download at a time through the static running flag and hands the work
 * to a new thread. On that thread download streams the response into a file and calls send after
 * every buffer it reads. The thread then clears running, sends the end message, posts the toast or
 * the installer launch to the main looper, and stops the service. download returns null for every
 * failure, and that null is the only failure signal the rest of the flow receives.
 */
package com.sellenex.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sellenex.control.Futil;
import com.sellenex.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app's update (extra "apk_url") into the helinhui folder of the storage. Through the
 * extra "messenger" it sends 999 with the bytes done (arg1) and the total (arg2) as the file comes
 * in, then 998 when it has ended. A whole file is handed to the system's package installer; a failed
 * download toasts 下载失败.
 */
public class DownAPKService extends Service {

    /** True while a download runs. */
    public static volatile boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent, or a download that is already running, makes this call a no-op.
        if (intent == null || running) return START_NOT_STICKY;
        final Messenger messenger = intent.getParcelableExtra("messenger");
        final String url = intent.getStringExtra("apk_url");
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = download(url, messenger);
                // running is cleared before 998 goes out, so a start sent in reply to 998 is
                // accepted.
                running = false;
                send(messenger, 998, 0, 0);
                // The toast and startActivity run on the main thread because this worker thread
                // has no Looper, and Toast.makeText needs one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (file == null) {
                            ToastUtil.show("下载失败");
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                });
                // This stops the service only if startId is still the latest start command the
                // service received.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url, Messenger messenger) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Futil.serverUrl(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != 200) return null;
            int total = conn.getContentLength();
            File dir = new File(Environment.getExternalStorageDirectory(), "helinhui");
            dir.mkdirs();
            // The file is named after the url's last segment: "a/b/app.apk" gives "app.apk", and
            // an existing file with that name is overwritten.
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[16384];
            int done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                // When the length is unknown, total is reported as done: after a first read of
                // 16384 bytes, 999 is sent with (16384, 16384).
                send(messenger, 999, done, total > 0 ? total : done);
            }
            out.close();
            in.close();
            // A known length must match exactly, so 600000 bytes of 1000000 gives null; an unknown
            // length (-1 from getContentLength) accepts whatever arrived.
            return total < 0 || done == total ? file : null;
        } catch (Exception e) {
            e.printStackTrace();
            // Timeouts, I/O errors and a malformed URL all end here as null, which the caller
            // shows as the failure toast.
            return null;
        }
    }

    /**
     * A RemoteException is logged and dropped, so the download continues without that progress
     * report.
     */
    private static void send(Messenger messenger, int what, int done, int total) {
        try {
            messenger.send(Message.obtain(null, what, done, total));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
