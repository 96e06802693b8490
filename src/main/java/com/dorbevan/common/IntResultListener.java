package com.dorbevan.common;

/**
 * des: 对外回调
 */

public interface IntResultListener {
    /**
     * 对外结果回调
     * @param result
     */
    void onResult(int result);
}
