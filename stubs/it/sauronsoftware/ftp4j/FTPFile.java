/*
 * Stand-in for the ftp4j library's FTPFile (ftp4j is not served), built from an Apache
 * commons-net FTPFile. The app also reads music details from each entry (title, artist, duration,
 * whether it is music) and keeps a selected flag on it; a plain FTP listing carries no tags, so
 * the title is the file name without its extension, the artist is unknown and the duration 0.
 */
package it.sauronsoftware.ftp4j;

import java.util.Locale;

public class FTPFile {

    /**
     * File name endings taken as music.
     */
    private static final String[] MUSIC_TYPES = {".mp3", ".wav", ".wma", ".aac", ".m4a", ".flac", ".ogg", ".ape", ".amr"};

    private final String name;
    private final long size;
    private final boolean file;
    private boolean selected;

    /**
     * Keeps only the name, the size and whether it is a plain file; ftp4j's FTPFile also has a
     * modified date, a link and a type.
     */
    FTPFile(org.apache.commons.net.ftp.FTPFile entry) {
        this.name = entry.getName();
        this.size = entry.getSize();
        this.file = entry.isFile();
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    /**
     * The music title: the file name without its extension.
     */
    public String getTitle() {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Always "<unknown>": the listing has no tags.
     */
    public String getArtist() {
        return "<unknown>";
    }

    /**
     * Duration in ms; 0 because the listing has no tags.
     */
    public long getDuration() {
        return 0;
    }

    /**
     * True for a plain file whose name ends with a music type.
     */
    public boolean isMusic() {
        if (!file || name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : MUSIC_TYPES) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
