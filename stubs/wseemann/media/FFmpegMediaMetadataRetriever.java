/*
 * Stand-in for wseemann's FFmpegMediaMetadataRetriever (native-only, and the served build lacks
 * getVideoFromTime): the members the app calls, handed on to android.media.MediaMetadataRetriever;
 * getVideoFromTime copies a time range of the source into an MP4 with MediaExtractor and
 * MediaMuxer. URLs go through URLBuilder.resolve, so aibase.host.map applies to them.
 */
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import com.dorbevan.aibase.http.http.URLBuilder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Frames and metadata come from the platform MediaMetadataRetriever rather than FFmpeg, so only
 * containers and codecs that Android itself can decode are readable.
 */
public class FFmpegMediaMetadataRetriever {

    public static final String METADATA_KEY_ALBUM = "album";

    public static final String METADATA_KEY_ARTIST = "artist";

    /**
     * The frame nearest the time, keyframe or not.
     */
    public static final int OPTION_CLOSEST = MediaMetadataRetriever.OPTION_CLOSEST;

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    private String source;

    /**
     * A file path or an http(s) URL. Throws IllegalArgumentException when it cannot be opened.
     */
    public void setDataSource(String path) throws IllegalArgumentException {
        // Unlike the library, which opens the path as given, every path goes through
        // URLBuilder.resolve first, and getVideoFromTime later reopens the resolved value.
        source = URLBuilder.resolve(path);
        if (isRemote(source)) {
            retriever.setDataSource(source, new HashMap<String, String>());
        } else {
            retriever.setDataSource(source);
        }
    }

    /**
     * Only the album and artist keys are known; others give null.
     */
    public String extractMetadata(String key) {
        if (METADATA_KEY_ALBUM.equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        }
        if (METADATA_KEY_ARTIST.equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        }
        // The library answers many more keys, such as duration or title; this stub maps only album
        // and artist and gives null for every other key.
        return null;
    }

    /**
     * timeUs in microseconds; null when no frame can be had.
     */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return retriever.getFrameAtTime(timeUs, option);
    }

    /**
     * Copies the source from startMs to endMs (ms) into an MP4 file at outPath, without
     * re-encoding: it starts at the keyframe before startMs.
     */
    public void getVideoFromTime(long startMs, long endMs, String outPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            if (isRemote(source)) {
                extractor.setDataSource(source, new HashMap<String, String>());
            } else {
                extractor.setDataSource(source);
            }
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[extractor.getTrackCount()];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                tracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    tracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            muxer.start();
            extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstSampleUs = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                long sampleUs = extractor.getSampleTime();
                if (sampleUs > endMs * 1000) {
                    break;
                }
                if (firstSampleUs < 0) {
                    firstSampleUs = sampleUs;
                }
                int track = tracks[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = Math.max(0, sampleUs - firstSampleUs);
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isRemote(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
