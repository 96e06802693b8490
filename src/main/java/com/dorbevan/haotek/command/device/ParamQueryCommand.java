/*
 * Sends one parameter value with a fixed query and reads back a single command/status pair.
 * buildQuery appends the constructor's param to the query, and parseResponse walks the XML reply
 * with a pull parser, keeping the most recent Cmd element together with the Status that follows
 * it. Parse and read errors are printed and swallowed, so the result holds whatever was read
 * before the failure.
 */
package com.dorbevan.haotek.command.device;

import android.util.Log;

import com.dorbevan.haotek.command.BaseCommand;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.haotek.network.model.CmdEntry;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParamQueryCommand extends BaseCommand {
    private final static String tag = "d";
    private String param;

    public ParamQueryCommand(final Connection conn, final int deviceId, final String param) {
        super(conn, deviceId);
        this.param = param;
    }

    @Override
    protected String buildQuery() {
        // param is appended exactly as given; for example "abc" yields ?custom=1&cmd=3005&str=abc.
        return "?custom=1&cmd=3005&str=" + param;
    }

    @Override
    protected SingleResult parseResponse(final String response) {
        super.parseResponse(response);
        final SingleResult result = new SingleResult();

        Log.d(tag,"Soap : "+response);

        XmlPullParserFactory factory = null;
        XmlPullParser parser = null;

        CmdEntry tempItem = null;

        try {
            factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName yields the local name, so prefixed elements
            // still match "Cmd" and "Status".
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(new StringReader(response));

            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        Log.d(tag, " tagName : " + name);

                        switch (name)  {
                            case "Cmd":
                                // Each Cmd starts a new entry, so when several Cmd elements appear
                                // only the last one is returned.
                                tempItem = new CmdEntry();
                                tempItem.cmd = parser.nextText();
                                break;
                            case "Status":
                                // Status only fills the current entry; a later Cmd element
                                // discards it in favour of a fresh one.
                                tempItem.status = parser.nextText();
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

        // This replaces the field's default instance, so entry is null when no Cmd element was
        // seen.
        result.entry = tempItem;
        return result;
    }

    public static class SingleResult extends BaseCommand.BaseResponse2 {
        public CmdEntry entry = new CmdEntry();
    }
}
