/*
 * Saves a Retrofit response body as a file in the public Downloads directory and reports the
 * outcome to abstract hooks that a subclass fills in. The constructor subscribes to
 * FileLoadingBean events from the shared EventBus, delivered on the Android main thread to a
 * ProgressAction built around this callback. A successful save calls onFileSaved and then drops
 * that subscription, while any exception thrown while saving is routed to onFailure.
 */
package com.dorbevan.controll.server.internet;

import android.os.Environment;

import com.dorbevan.common.EventBus;
import com.dorbevan.controll.bean.FileLoadingBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 下载文件Callback
 * 用法
 * <pre>
 *     Call<ResponseBody> call=service.yourDownloadApi();
 *     call.enqueue(new FileDownloadCallback(APP_DIR,FILE_NAME) {
 *              @Override
 *              public void onProgress(long curProgress, long total) {
 *
 *              }
 *
 *              @Override
 *              public void onFileSaved(File file) {
 *
 *              }
 *      });
 * </pre>
 *
 */
public abstract class FileDownloadCallback implements Callback<ResponseBody> {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private String url,fileName;

    public FileDownloadCallback(String url,String fileName) {
        this.url=url;
        this.fileName=fileName;
        subscribeProgress();
    }

    public abstract void onProgress(long curProgress, long total);

    public abstract void onFileSaved(File file);

    private void unsubscribeAll() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * saveFile wraps stream errors in RuntimeException, so this catch also receives write failures
     * and hands them to onFailure, which a subclass implements.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            saveFile(response);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    public File saveFile(Response<ResponseBody> response) {
        InputStream is = null;
        // Copies in 4096-byte chunks; read returns -1 only at end of stream, and only the first
        // len bytes of each chunk are written, so a short last read adds no stale bytes.
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;
        File file=null;
        try {
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Creates the directory if it is missing; an existing file with the same name is
            // overwritten by the FileOutputStream below.
            if (!downloadDir.exists()) downloadDir.mkdirs();
            is = response.body().byteStream();
            file=new File(downloadDir, fileName);
            try {
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            onFileSaved(file);
            // Stops progress events after the onFileSaved hook has run.
            unsubscribeAll();
        } finally {
            try {
                is.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private void subscribeProgress(){
        Observable<FileLoadingBean> observable= EventBus.getInstance().observe(FileLoadingBean.class);
        // Buffers bus events that arrive faster than the main thread consumes them; the
        // constructor calls this, so the subscription exists as soon as the callback does.
        subscriptions.add(observable.onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressAction(this)));
    }
}
