/*
 * Sends query 3010 with an integer parameter and turns the XML reply into a list of command/status
 * pairs. parseResponse first runs the inherited parsing, then walks the reply with a pull parser.
 * Each Cmd element opens an entry, and the following Status element fills it in and appends it.
 * Parse failures are only printed, and the entries gathered before the failure are still returned.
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
 * Command 3010: reads pairs of "Cmd" and "Status" elements into a list.
 */
public class ItemListCommand extends BaseCommand {

    private static final String TAG = "b";

    /**
     * Holds the entries in reply order; parseResponse replaces this initial empty list with its
     * own.
     */
    public static class ItemListResult extends BaseResponse2 {
        public ArrayList<CmdEntry> items = new ArrayList<>();
    }

    private int parameter = 0;

    public ItemListCommand(Connection connection, int timeout, int parameter) {
        super(connection, timeout);
        this.parameter = parameter;
    }

    @Override
    protected String buildQuery() {
        // The parameter is appended as a decimal integer, so a parameter of 5 yields
        // "?custom=1&cmd=3010&par=5".
        return "?custom=1&cmd=3010&par="+ parameter;
    }

    @Override
    protected ItemListResult parseResponse(String response) {
        super.parseResponse(response);
        ItemListResult result = new ItemListResult();
        Log.d(TAG,"Soap : "+ response);

        ArrayList<CmdEntry> itemList = new ArrayList<>();
        itemList.clear();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));

            int eventType = parser.getEventType();
            // Keeps the entry opened by the latest Cmd across loop iterations. Each Status appends
            // whichever entry is current, so pairing depends only on document order.
            CmdEntry cmdEntry = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG: {
                        String tagName = parser.getName();
                        Log.d(TAG, " tagName : " + tagName);
                        switch (tagName) {
                            case "Cmd":
                                cmdEntry = new CmdEntry();
                                // nextText returns the element's text and leaves the parser on the
                                // end tag, which the following next() steps past.
                                cmdEntry.cmd = parser.nextText();
                                break;

                            case "Status":
                                cmdEntry.status = parser.nextText();
                                itemList.add(cmdEntry);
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

        result.items = itemList;
        return result;
    }
}
