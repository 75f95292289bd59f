/*
 * updateApk shows a toast, downloads url on a new background thread into update.apk in the app's
 * external downloads folder, and then, back on the UI thread, either opens the system installer or
 * shows a failure toast. The download uses one OkHttpClient held by a lazily created singleton.
 * install shares the file through a FileProvider under the authority packageName +
 * ".fileprovider".
 */
package com.fenvozo.doctor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new version of the app and hands it to the system installer.
 */
public class UpdateApkUtil {
    private static UpdateApkUtil instance;
    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized UpdateApkUtil getInstance() {
        if (instance == null) {
            instance = new UpdateApkUtil();
        }
        return instance;
    }

    public void updateApk(final Activity activity, final String url) {
        ToastUtils.init(activity).show("正在下载新版本");
        // The same file name is used every time, so each download overwrites the last one.
        final File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // execute blocks until the response is read, which is why the download runs on its
                // own thread.
                final boolean done = download(url, apk);
                // Both the installer launch and the failure toast touch the UI, so they are posted
                // back to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            install(activity, apk);
                        } else {
                            ToastUtils.init(activity).show("下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download(String url, File apk) {
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body counts as failure, and nothing is written to
            // disk.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            apk.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, and only the n bytes actually read are written
                // each time.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    private void install(Activity activity, File apk) {
        // getUriForFile needs a FileProvider registered under this authority that covers the
        // downloads folder.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
