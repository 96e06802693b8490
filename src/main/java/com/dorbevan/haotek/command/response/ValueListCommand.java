/*
 * Sends the fixed query 3017 and turns the XML reply into a list of command/value pairs.
 * parseResponse runs the inherited parsing, then scans the reply with a pull parser. Each Cmd
 * element opens a new entry, and the following Value element fills it in and appends it. Parse
 * errors are printed, and the entries collected before the error are returned.
 */
package com.dorbevan.haotek.command.response;

import android.util.Log;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.model.CmdEntry;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Command 3017: reads pairs of "Cmd" and "Value" elements into a list.
 */
public class ValueListCommand extends BaseCommand {

    private static final String TAG = "c";

    /**
     * Entries in reply order; parseResponse replaces this initial empty list.
     */
    public static class ValueListResult extends BaseResponse2 {
        public ArrayList<CmdEntry> values = new ArrayList<>();
    }


    public ValueListCommand(Connection connection, int timeout) {
        super(connection, timeout);
    }

    @Override
    protected String buildQuery() {
        // The query string is constant because this command takes no parameter.
        return "?custom=1&cmd=3017";
    }

    @Override
    protected ValueListResult parseResponse(String response) {
        super.parseResponse(response);
        ValueListResult result = new ValueListResult();
        Log.d(TAG,"Soap : "+ response);

        ArrayList<CmdEntry> valueList = new ArrayList<>();
        valueList.clear();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));

            int eventType = parser.getEventType();
            // Holds the entry opened by the most recent Cmd. Only a Cmd creates a new entry, so
            // two Value elements after one Cmd would append the same object twice.
            CmdEntry cmdEntry = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        Log.d(TAG, " tagName : " + tagName);
                        switch (tagName) {
                            case "Cmd":
                                cmdEntry = new CmdEntry();
                                cmdEntry.cmd = parser.nextText();
                                break;

                            case "Value":
                                // The cmd field was set at the preceding Cmd element, so the entry
                                // is complete once this value is read. nextText leaves the parser
                                // on the end tag.
                                cmdEntry.value = parser.nextText();
                                valueList.add(cmdEntry);
                                break;
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        result.values = valueList;
        return result;
    }
}
