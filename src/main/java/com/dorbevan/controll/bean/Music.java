/*
 * Mutable holder filled field by field through setters. Nothing is validated, so unset strings
 * stay null and unset numbers stay 0. checked is list selection state kept alongside the media
 * data, and toString prints only the id, title and path.
 */
package com.dorbevan.controll.bean;

/**
 * A local audio track from the media store: id, title, album, artists, duration in ms (times),
 * file path, size in bytes, the pinyin sort letter of the title and the list's checked state.
 */
public class Music {

    private int id;
    private String title;
    private String album;
    private String artists;
    /**
     * Milliseconds as an int, e.g. 215000 is 3 min 35 s. An int holds up to about 24.8 days.
     */
    private int times;
    private String path;
    /**
     * A long, so sizes above 2^31-1 bytes (about 2 GB) do not overflow.
     */
    private long size;
    /**
     * Set by the caller; nothing here derives it from the title.
     */
    private String sortletters;
    /**
     * Starts false for every new object.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtists() {
        return artists;
    }

    public void setArtists(String artists) {
        this.artists = artists;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSortletters() {
        return sortletters;
    }

    public void setSortletters(String sortletters) {
        this.sortletters = sortletters;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "Music{id=" + id + ", title='" + title + "', path='" + path + "'}";
    }
}
