package com.dorbevan.ipmsg.callback;

import it.sauronsoftware.ftp4j.j;

import java.util.List;

/**
 * 数据集合回调接口
 */

public interface FileListCallback {

    /**
     * Elements are of the ftp4j type j; onEmpty covers the no-entries case.
     */
    void onFiles(List<j> lists);

    void onEmpty();
}
