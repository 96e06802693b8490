/*
 * One file from the camera's card listing, filled field by field by FileListCommand. The pages
 * clone it to make group headers and set isDateHeader, count and warningCount on the copy. clone
 * gives a shallow copy, so changing those fields on a header leaves the listed item as it was.
 */
package com.dorbevan.haotek.network.model;

/**
 * One file on the camera's card, as listed by FileListCommand. The pages also use copies of it as
 * group headers (isDateHeader, count, warningCount).
 */
public class CameraMediaItem implements Cloneable {
    /**
     * File name, e.g. "2018_0321_101922_002.MOV".
     */
    public String name;

    /**
     * Path on the camera with forward slashes, e.g. "/CARDV/MOVIE/2018_0321_101922_002.MOV". It is
     * appended to the camera's HTTP address to fetch the file.
     */
    public String path;

    /**
     * Recording time as "YYYY/MM/DD HH:MM:SS".
     */
    public String date;

    /**
     * Recording start in ms since the epoch, read from date.
     */
    public long timestamp;

    /**
     * Recording end in ms since the epoch, 0 when the list does not give it.
     */
    public long endTime;

    /**
     * Start and end of the part to cut out of the video, in ms.
     */
    public long clipStart;
    public long clipEnd;

    /**
     * Set for items that are played as a clip cut from the video (clipStart to clipEnd).
     */
    public boolean cached;

    /**
     * Set for a photo that has a video of its own.
     */
    public boolean hasVideo;

    /**
     * Number shown on a cell or header: items folded into an overflow cell, or protected items of a
     * day on a header.
     */
    public int count;

    /**
     * Number of protected items under a header.
     */
    public int warningCount;

    /**
     * Set on the copies used as group headers.
     */
    public boolean isDateHeader;

    /**
     * A field-by-field copy, so that header flags and counts set on it leave this item alone.
     */
    @Override
    public CameraMediaItem clone() {
        // super.clone copies every field. The strings are shared, but strings cannot be changed,
        // so the copy stays independent.
        try {
            return (CameraMediaItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
