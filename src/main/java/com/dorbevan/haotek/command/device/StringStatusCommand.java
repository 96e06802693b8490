/*
 * Reads the reply to a fixed query, which carries command/status pairs and a free-text String
 * element. parseResponse walks the XML with a pull parser, collecting each Cmd with its following
 * Status into a list and copying any String element's text into the result. Parse and read errors
 * are printed and swallowed, so the result holds whatever was read before the failure.
 */
package com.dorbevan.haotek.command.device;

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

public class StringStatusCommand extends BaseCommand {
    private final static String tag = "b";

    public StringStatusCommand(final Connection conn, final int deviceId) {
        super(conn, deviceId);
    }

    @Override
    protected StringResult parseResponse(final String response) {
        super.parseResponse(response);
        final StringResult result = new StringResult();

        Log.d(tag,"Soap : "+response);

        XmlPullParserFactory factory;
        XmlPullParser parser;

        final ArrayList<CmdEntry> entries = new ArrayList<CmdEntry>();
        entries.clear();

        try {
            factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return local names, so prefixed elements still
            // match the labels below.
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(new StringReader(response));

            CmdEntry tempItem = null;
            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        Log.d(tag, " tagName : " + name);
                        switch (name)  {
                            case "Cmd":
                                tempItem = new CmdEntry();
                                // nextText reads the element's text and leaves the parser on its
                                // END_TAG, which the next() at the loop's end steps past.
                                tempItem.cmd = parser.nextText();
                                break;
                            case "String":
                                // The String element is independent of the pairs; if several
                                // appear, the last one's text wins.
                                result.text = parser.nextText();
                                break;
                            case "Status":
                                tempItem.status = parser.nextText();
                                // Only pairs completed by a Status are kept; for example Cmd A,
                                // Status ok, Cmd B stores A/ok alone.
                                entries.add(tempItem);
                                break;
                        }

                }
                event = parser.next();
            }
        } catch (final XmlPullParserException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // After an exception this is the partial list, possibly empty, never null.
        result.items = entries;
        return result;
    }

    @Override
    protected String buildQuery() {
        return "?custom=1&cmd=9090";
    }

    public static class StringResult extends BaseCommand.BaseResponse2 {
        /**
         * Null unless the reply contained a String element.
         */
        public String text;
        public ArrayList<CmdEntry> items = new ArrayList<>();
    }
}
