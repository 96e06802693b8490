/*
 * Runs an app-update download as an Android Service. onStartCommand reads the "download_url" extra
 * and, unless a download is running, shows a progress notification and enqueues a Retrofit GET.
 * UpdateDownloadCallback saves that body as an APK. Every response passes through
 * ProgressResponseBody, whose progress events the callback turns into updateProgress calls. On
 * success the callback cancels the notification and calls installApk. The downloading flag is
 * shared with the callback, which clears it on success or failure.
 */
package com.dorbevan.controll.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.ProgressResponseBody;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class DownLoadService extends Service {
    private String downloadDir = Environment.DIRECTORY_DOWNLOADS;
    private String apkName = "hudcontrol.apk";

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private Context context;
    /**
     * Last percentage shown; updateProgress reissues the notification only when the new percentage
     * is higher.
     */
    private int lastProgress = 0;
    /**
     * Shared by showNotification, updateProgress and cancelNotification so that all three address
     * one notification.
     */
    private int notificationId = 1000;

    private Retrofit.Builder updateApi;
    /**
     * Package-private so UpdateDownloadCallback can reset it; while true, new start commands only
     * show a toast.
     */
    boolean downloading = false;

    private void showNotification() {
        notificationBuilder = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_download)
                .setContentText("0%").setContentTitle("示例应用更新")
                .setOngoing(false)
                .setProgress(100, 0, false);
        // The builder and manager are only created here, so updateProgress and cancelNotification
        // need startDownload to have run first.
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AILog.e("DownLoadService", "onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        AILog.e("DownLoadService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        AILog.e("DownLoadService", "onStartCommand");
        if (intent != null) {
            String url = intent.getStringExtra("download_url");
            AILog.e("DownLoadService", "url:" + url);
            if (!downloading) {
                startDownload(url);
            }else {
                ToastUtils.postShortToast("更新包正在下载中...");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    static public interface UpdateApi {
        @GET
        Call<ResponseBody> downloadFile(@Url String fileUrl);
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(100000L, TimeUnit.SECONDS);
        // Each response body is replaced by a ProgressResponseBody, so reading it posts
        // FileLoadingBean events.
        builder.networkInterceptors().add(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .body(new ProgressResponseBody(response))
                    .build();
        });
        return builder.build();
    }

    private void startDownload(String url) {
        downloading = true;
        showNotification();
        // The Retrofit.Builder is kept across downloads and given the base URL and a fresh client
        // each time.
        if (updateApi == null) {
            updateApi = new Retrofit.Builder();
        }
        Retrofit.Builder builder = updateApi;
        builder.baseUrl(URLBuilder.resolve("http://upgrade.example/upgrade/"));
        builder.client(createClient());
        UpdateApi service = builder.build().create(UpdateApi.class);
        // Retrofit uses an absolute @Url value as given and resolves a relative one against the
        // base URL.
        service.downloadFile(URLBuilder.resolve(url)).enqueue(new UpdateDownloadCallback(this, downloadDir, apkName));
    }

    /**
     * Opens the saved APK with an ACTION_VIEW intent of the package-archive type. NEW_TASK is
     * needed because a service starts the activity.
     */
    void installApk(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        stopSelf();
    }

    /**
     * Takes a percentage from UpdateDownloadCallback. If 20 was last shown, 25 updates the
     * notification and a repeated 25 does not; a lower value is not shown but becomes the new
     * baseline.
     */
    public void updateProgress(long itemProgress) {
        int newprogress = (int) (itemProgress);
        if (lastProgress < newprogress) {
            notificationBuilder.setContentText(itemProgress + "%");
            notificationBuilder.setProgress(100, newprogress, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        lastProgress = newprogress;
    }

    public void cancelNotification() {
        notificationManager.cancel(notificationId);
    }
}
