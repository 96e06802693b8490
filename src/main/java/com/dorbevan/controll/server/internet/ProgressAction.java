/*
 * Forwards each FileLoadingBean from the EventBus subscription to the owning
 * FileDownloadCallback's onProgress, passing its progress and total values.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.controll.bean.FileLoadingBean;

import rx.functions.Action1;

class ProgressAction implements Action1<FileLoadingBean> {
    final FileDownloadCallback callback;

    ProgressAction(FileDownloadCallback callback) {
        this.callback=callback;
    }

    @Override
    public void call(FileLoadingBean fileLoadingBean) {
        callback.onProgress(fileLoadingBean.getProgress(), fileLoadingBean.getTotal());
    }
}
