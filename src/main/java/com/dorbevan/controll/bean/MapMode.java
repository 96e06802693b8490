/*
 * Enumerates two map modes, AMAP and BAIDU.
 */
package com.dorbevan.controll.bean;

public enum MapMode {
    AMAP,BAIDU;

}
