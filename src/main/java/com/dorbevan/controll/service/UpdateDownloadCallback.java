/*
 * Drives an app update download for DownLoadService: progress reaches the service as a percentage,
 * success clears its downloading flag, cancels the notification and installs the saved APK, and
 * failure clears the flag, cancels the notification and shows a toast.
 */
package com.dorbevan.controll.service;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.server.internet.FileDownloadCallback;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

class UpdateDownloadCallback extends FileDownloadCallback {
    final DownLoadService service;

    UpdateDownloadCallback(DownLoadService service, String url, String fileName) {
        super(url, fileName);
        this.service=service;
    }

    @Override
    public void onFileSaved(File file) {
        service.downloading=false;
        AILog.e("DownLoadService", "请求成功");
        ToastUtils.postShortToast("更新包下载成功");
        service.cancelNotification();
        service.installApk(file);
    }

    @Override
    public void onProgress(long curProgress, long total) {
        AILog.e("DownLoadService", curProgress + "----" + total);
        // An empty reply (an error status with no body) has no length to show progress against.
        if (total > 0) {
            // Multiplies before dividing so integer division keeps precision: 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            service.updateProgress(curProgress * 100 / total);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        service.downloading = false;
        AILog.e("DownLoadService", "请求失败");
        ToastUtils.postShortToast("更新包下载失败，请检查网络后重试");
        service.cancelNotification();
    }
}
