/*
 * Asks the camera for its card listing with command 3015 and turns the XML reply into a list of
 * media items. parseResponse first runs the base class's parsing. It then walks the reply with a
 * pull parser: a File start tag opens an item, the known child tags fill it, and the File end tag
 * adds it to the list if it has a name, a path and a time. An XML or IO error ends the walk, and
 * the items completed before it are still returned.
 */
package com.dorbevan.haotek.command.response;

import android.util.Log;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.model.CameraMediaItem;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Command 3015: lists the files on the card. Each "File" element gives NAME (file name), FPATH
 * (path on the card, e.g. "A:\CARDV\MOVIE\2018_0321_101922_002.MOV") and TIME
 * ("YYYY/MM/DD HH:MM:SS"); an event video adds CLIPSTART and CLIPEND, the ms of the video that
 * are played as its clip.
 */
public class FileListCommand extends BaseCommand {

    private static final String TAG = "e";

    public static class FileListResult extends BaseResponse2 {
        public ArrayList<CameraMediaItem> items = new ArrayList<>();
    }

    public FileListCommand(Connection connection, int deviceId) {
        super(connection, deviceId);
    }

    @Override
    protected String buildQuery() {
        return "?custom=1&cmd=3015";
    }

    @Override
    protected FileListResult parseResponse(String response) {
        super.parseResponse(response);
        FileListResult result = new FileListResult();
        Log.d(TAG, "Soap : " + response);

        ArrayList<CameraMediaItem> fileList = new ArrayList<>();
        // One formatter serves every item. It parses TIME in the phone's default time zone, so
        // timestamp depends on the zone the phone is set to.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));

            // nextText inside a case moves the parser onto that element's end tag. The next() at
            // the bottom of the loop therefore resumes after the element and never sees its text
            // twice.
            int eventType = parser.getEventType();
            // item is null outside a File element, so a NAME, FPATH, TIME or clip tag found
            // elsewhere in the reply fills nothing.
            CameraMediaItem item = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    // An item is started at each "File" and added at its end tag; the fields
                    // inside are read into the current item.
                    switch (tagName) {
                        case "File":
                            item = new CameraMediaItem();
                            break;
                        case "NAME":
                            if (item != null) {
                                item.name = parser.nextText();
                            }
                            break;
                        case "FPATH":
                            if (item != null) {
                                // "A:\CARDV\MOVIE\a.MOV" becomes "/CARDV/MOVIE/a.MOV", the form
                                // appended to the camera's address.
                                String path = parser.nextText().replace('\\', '/');
                                // Only the part after the first colon is kept, so the drive letter
                                // is dropped. For example "A:/CARDV/x.MOV" gives "/CARDV/x.MOV". A
                                // path with no colon is kept whole.
                                int colon = path.indexOf(':');
                                item.path = colon >= 0 ? path.substring(colon + 1) : path;
                            }
                            break;
                        case "TIME":
                            if (item != null) {
                                item.date = parser.nextText();
                                try {
                                    // If parsing fails, timestamp keeps its default of 0. The item
                                    // is still listed, because the end-tag check looks only at
                                    // date, not at timestamp.
                                    item.timestamp = timeFormat.parse(item.date).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case "CLIPSTART":
                            if (item != null) {
                                // Only CLIPSTART sets cached. A File that gives CLIPEND without
                                // CLIPSTART leaves cached false, although clipEnd is still filled.
                                item.cached = true;
                                item.clipStart = Long.parseLong(parser.nextText().trim());
                            }
                            break;
                        case "CLIPEND":
                            if (item != null) {
                                item.clipEnd = Long.parseLong(parser.nextText().trim());
                            }
                            break;
                    }
                } else if (eventType == XmlPullParser.END_TAG && "File".equals(parser.getName())) {
                    // An item without NAME, FPATH or TIME is dropped. A complete File with no clip
                    // tags is kept, with clipStart and clipEnd left at 0.
                    if (item != null && item.name != null && item.path != null && item.date != null) {
                        fileList.add(item);
                    }
                    // Resetting item here stops tags that fall between this File and the next one
                    // from changing an item that has already been listed.
                    item = null;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // After an error the list holds the files read before it.
        result.items = fileList;
        return result;
    }
}
