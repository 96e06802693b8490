/*
 * Sends a command with a fixed query string and turns the XML reply into a list of command/value
 * pairs. parseResponse first lets BaseCommand handle the raw text. It then walks the text with a
 * namespace-aware pull parser. Each Cmd element's text is paired with the text of the Value
 * element that follows it. These pairs go into CmdEntry objects, which are returned in a
 * SoapResponse.
 */
package com.dorbevan.haotek.command.soap;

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

public class SoapCommand extends BaseCommand {
    private final static String logTag = "a";

    public SoapCommand(Connection conn, int httpRspValue) {
        super(conn, httpRspValue);
    }

    @Override
    protected String buildQuery() {
        // The query is constant, so every instance sends the same request whatever connection it
        // was built with.
        return "?custom=1&cmd=3019";
    }

    @Override
    protected SoapResponse parseResponse(String xml) {
        // The base class sees the raw XML first, but its result is discarded and a new
        // SoapResponse is built instead.
        super.parseResponse(xml);
        SoapResponse rsp = new SoapResponse();
        Log.d(logTag, "Soap : " + xml);
        ArrayList<CmdEntry> cmds = new ArrayList<>();
        cmds.clear();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory
                    .newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int eventType = xmlPullParser.getEventType();
            CmdEntry cmd = null;
            // Only start tags are examined; any other event is skipped by the next() call at the
            // end of the loop.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String nodeName = xmlPullParser.getName();
                    Log.d(logTag, " tagName : " + nodeName);
                    switch (nodeName) {
                        case "Cmd":
                            cmd = new CmdEntry();
                            cmd.cmd = xmlPullParser.nextText();
                            break;
                        case "Value":
                            // Value completes the entry opened by the latest Cmd and adds it. For
                            // example, <Cmd>A</Cmd><Value>1</Value> yields one entry, A=1. A
                            // second Value before another Cmd adds the same object again with its
                            // value overwritten.
                            cmd.value = xmlPullParser.nextText();
                            cmds.add(cmd);
                            break;
                        default:
                            break;
                    }
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Parse and read errors are only printed, so the list holds the pairs collected before the
        // failure, possibly none.
        rsp.items = cmds;
        return rsp;
    }

    public static class SoapResponse extends BaseResponse2 {
        public ArrayList<CmdEntry> items = new ArrayList<>();
    }

}
