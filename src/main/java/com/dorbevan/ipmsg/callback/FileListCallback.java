package com.dorbevan.ipmsg.callback;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.List;

/**
 * 数据集合回调接口
 */

public interface FileListCallback {

    /**
     * Elements are of the ftp4j type FTPFile; onEmpty covers the no-entries case.
     */
    void onFiles(List<FTPFile> lists);

    void onEmpty();
}
