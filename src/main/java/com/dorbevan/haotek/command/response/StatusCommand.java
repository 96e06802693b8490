/*
 * Sends query 4003 carrying a string and extracts the text of the Status element from the XML
 * reply. parseResponse runs the inherited parsing before scanning the reply with a pull parser. If
 * the reply has no Status element, or parsing fails before one is reached, status stays null. If
 * there are several, the last one read wins.
 */
package com.dorbevan.haotek.command.response;

import android.util.Log;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.network.Connection;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Command 4003: sends the given string and reads the "Status" element of the reply.
 */
public class StatusCommand extends BaseCommand {

    private static final String TAG = "a";

    public static class StatusResult extends BaseResponse2 {
        public String status;
    }

    /**
     * Set once in the constructor and read only by buildQuery.
     */
    private String keyword;

    public StatusCommand(Connection connection, int timeout, String str) {
        super(connection, timeout);
        this.keyword = str;
    }

    @Override
    protected String buildQuery() {
        // The keyword is appended with its backslashes escaped (a URL holds none). For example,
        // "A:\\x.MOV" yields "?custom=1&cmd=4003&str=A:%5Cx.MOV".
        return "?custom=1&cmd=4003&str="+keyword.replace("\\", "%5C");
    }

    @Override
    protected StatusResult parseResponse(String response) {
        super.parseResponse(response);
        StatusResult result = new StatusResult();
        Log.d(TAG,"Soap : "+ response);

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        Log.d(TAG," tagName : "+tagName);
                        switch (tagName) {
                            case "Status":
                                // nextText consumes the element's text and leaves the parser on
                                // the end tag, which the following next() steps past.
                                result.status = parser.nextText();
                                break;

                        }
                        break;
                    }
                }
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            // Failures are only printed, and the result is still returned with whatever status was
            // read before the error.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

}
