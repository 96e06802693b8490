/*
 * Static helpers for file locations and id lookups: app folders on external storage, cache paths
 * under the app's downloads directory, and two id tables. loadEntries keeps the given command list
 * and fills idMap from entries whose cmd and status are both numeric; getMappedResource then reads
 * idMap. The image tasks use buildCachePath and getFileName to name thumbnail files after a URL's
 * last path segment.
 */
package com.dorbevan.controll.image;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.haotek.network.model.CmdEntry;

import java.io.File;
import java.util.List;

/**
 * 外部存储目录、缓存路径以及资源映射工具。
 */
public final class CacheFiles {

    /**
     * Fixed table mapping the list settings 2002, 2003 and 2005 to the string arrays of their
     * choices.
     */
    private static final SparseArray<Integer> resourceIds = new SparseArray<Integer>();

    static {
        resourceIds.put(2002,R.array.camera_quality);
        resourceIds.put(2003,R.array.camera_loop);
        resourceIds.put(2005,R.array.camera_ev);
    }

    /**
     * Meant only for the three keys filled in the static block above.
     */
    public static int getResourceId(int id) {
        return resourceIds.get(id);
    }

    /**
     * Maps an action id to a file id. It is filled through putMapping, usually from loadEntries,
     * and is never cleared.
     */
    private static SparseArray<Integer> idMap = new SparseArray<Integer>();

    public static int getMappedResource(int id) {
        if (idMap != null)
            return idMap.get(id);
        return -1;
    }

    /**
     * Returns an empty string when external storage is not mounted; getAppDirectory treats that as
     * having no location.
     */
    public static String getExternalRoot() {
        return (isExternalStorageMounted() ?
                Environment.getExternalStorageDirectory().getAbsolutePath() : "");
    }

    private static List<CmdEntry> entries = null;

    /**
     * @return {@link CmdEntry}全局对象。
     */
    public static List<CmdEntry> getEntries(){
        return entries;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void putMapping(int actionId, int fileId){
        idMap.put(actionId, fileId);
    }

    /**
     * Example: cmd "2002" with status "3" stores 2002 mapped to 3. An entry with an empty or
     * non-digit field stays in the list but is left out of the map. Mappings from earlier calls
     * remain.
     */
    public static void loadEntries(List<CmdEntry> entries) {
        CacheFiles.entries = entries;
        for (CmdEntry entry : entries){
            if (!TextUtils.isEmpty(entry.cmd) && !TextUtils.isEmpty(entry.status)
                    && TextUtils.isDigitsOnly(entry.cmd) && TextUtils.isDigitsOnly(entry.status))
                putMapping(Integer.parseInt(entry.cmd), Integer.parseInt(entry.status));
        }
    }


    /**查找文件夹，若不存在则创建之。*/
    public static File getAppDirectory(){
        // Creates the Carrobot folder under the external root on first use. Returns null when
        // storage is not mounted.
        String root = getExternalRoot();
        if (!TextUtils.isEmpty(root)) {
            File file = new File(root, "Carrobot");
            if (!file.exists())
                file.mkdir();
            return file;
        }
        return null;
    }

    /**
     * The file is named after the URL's last segment with .mov appended, so a URL ending in /clip
     * gives clip.mov in the app folder.
     */
    public static File getVideoFile(String url){
        String path = getFileName(url);
        if (!TextUtils.isEmpty(path))
            return new File(getAppDirectory(), path + ".mov");
        return null;
    }

    public static File getImageFile(String url){
        String path = getFileName(url);
        if (!TextUtils.isEmpty(path))
            return new File(getAppDirectory(), path + ".jpg");
        return null;
    }

    public static void clearEntries(){
        if (entries != null) {
            entries.clear();
            entries = null;
        }
    }

    /**
     * Builds a path in the app-specific external downloads directory without creating the file.
     * Returns null when that directory is unavailable.
     */
    public static String buildCachePath(String url,String middlePath, String type){
        final Context context = ChatManager.getApplication();
        File dir;
        String cachePath = null;
        dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String fileName;
        String[] ps = url.split("/");
        if (dir != null && dir.exists() && ps != null && ps.length > 0) {
            // With no type, the last URL segment is kept whole. With a type, the text before its
            // first dot gets the new extension, so clip.MOV with type JPG gives clip.JPG.
            if (type == null) {
                if (middlePath == null){
                    fileName = ps[ps.length - 1];
                    cachePath = dir.getAbsolutePath() + "/" + fileName;
                } else {
                    // A non-null middlePath adds one subdirectory level, which is created if it is
                    // not already a directory.
                    String middleDir = dir.getAbsolutePath() + "/" + middlePath;
                    File f = new File(middleDir);
                    if (!f.isDirectory())
                        f.mkdir();
                    fileName = ps[ps.length - 1];
                    cachePath = middleDir + "/" + fileName;
                }
            } else {
                if (middlePath == null){
                    // Precondition: the last segment contains a dot; otherwise substring throws.
                    fileName = ps[ps.length - 1].substring(0,ps[ps.length - 1].indexOf("."));
                    cachePath = dir.getAbsolutePath() + "/" + fileName + "." + type;
                } else {
                    String middleDir = dir.getAbsolutePath() + "/" + middlePath;
                    File f = new File(middleDir);
                    if (!f.isDirectory())
                        f.mkdir();
                    fileName = ps[ps.length - 1].substring(0,ps[ps.length - 1].indexOf("."));
                    cachePath = middleDir + "/" + fileName + "." + type;
                }
            }
        }
        return cachePath;
    }

    /**
     * Returns the text after the last slash, or the whole URL when it has no slash. For a URL
     * ending in a slash, split drops the trailing empty strings, so the previous segment is
     * returned.
     */
    public static String getFileName(String url) {
        String fileName = null;
        String[] ps = url.split("/");
        if (ps.length > 0) {
            fileName = ps[ps.length - 1];
        }
        return fileName;
    }
}
