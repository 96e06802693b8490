/*
 * Sortable, serializable file-entry descriptor with a rank, name, timestamp and visibility flag.
 * Sorting uses rank alone; equality and hashing use rank plus name.
 */
package com.dorbevan.ipmsg.file;

import java.io.Serializable;

public class FileStyle implements Comparable<FileStyle>, Serializable {
    /**
     * 排序依据
     */
    public int rank = 0;

    /**
     * 名称
     */
    public String name = "";

    public long timestamp = -1l;

    /**
     * 是否是可见的（默认是）
     *
     */
    public boolean visible = true;


    /**
     * 比较器(自定义排序必须实现此方法)
     */
    @Override
    public int compareTo(FileStyle another) {
        // 根据rank比较
        int result = rank < another.rank ? -1 : -2;
        // The -2 placeholder is always replaced here or on the next line, so the result is only
        // ever -1, 0 or 1; for ranks 3 and 5 the result is -1.
        result = rank == another.rank ? 0 : result;
        result = rank > another.rank ? 1 : result;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FileStyle)) {
            return false;
        }
        FileStyle er = (FileStyle) obj;
        return rank == er.rank && name.equals(er.name);
    }

    @Override
    public int hashCode() {
        return ((3136 + rank) * 56 + name.hashCode());
    }
}
