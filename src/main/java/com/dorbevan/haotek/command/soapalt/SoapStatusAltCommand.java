/*
 * Turns the XML reply to a fixed query into a list of command/status pairs. buildQuery gives the
 * constant query string, and parseResponse reads the reply with a pull parser, opening an entry at
 * each Cmd element and adding it to the list when the next Status element fills in its status.
 * Parse and read errors are printed and swallowed, so the caller receives the pairs gathered
 * before the failure.
 */
package com.dorbevan.haotek.command.soapalt;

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

public class SoapStatusAltCommand extends BaseCommand {

    private final static String tag = "a";

    public SoapStatusAltCommand(final Connection conn, final int deviceId) {
        super(conn, deviceId);
    }

    @Override
    protected ResultList parseResponse(final String response) {
        super.parseResponse(response);
        final ResultList result = new ResultList();

        Log.d(tag, "Soap : " + response);

        XmlPullParserFactory factory;
        XmlPullParser parser;

        final ArrayList<CmdEntry> entries = new ArrayList<>();
        entries.clear();

        try {
            factory = XmlPullParserFactory.newInstance();
            // Namespace awareness lets getName return local names, so elements such as s:Status
            // still match.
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
                        switch (name) {
                            case "Cmd":
                                tempItem = new CmdEntry();
                                // nextText consumes the text and stops on the END_TAG, which the
                                // next() at the loop's end then passes.
                                tempItem.cmd = parser.nextText();
                                break;
                            case "Status":
                                tempItem.status = parser.nextText();
                                // Storing happens only on Status; for example Cmd A, Status ok,
                                // Cmd B gives one entry, A/ok.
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
        // Constant, so the device id reaches only the base class and not this string.
        return "?custom=1&cmd=3014";
    }

    public static class ResultList extends BaseCommand.BaseResponse2 {
        public ArrayList<CmdEntry> items = new ArrayList<>();
    }
}
