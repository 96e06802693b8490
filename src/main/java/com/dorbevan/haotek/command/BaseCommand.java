/*
 * A template for camera commands. A subclass supplies the query string through buildQuery and
 * reads the reply text in parseResponse, while execute does the HTTP GET, the status check and the
 * body reading in between. execute blocks on the network, so it must not run on the Android main
 * thread. readElement is the shared helper subclasses use to take a single value out of the XML
 * reply.
 */
package com.dorbevan.haotek.command;

import android.util.ArrayMap;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.haotek.network.Connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * One HTTP command to the camera: GET http://192.168.1.254/ + buildQuery(), the XML reply read by
 * parseResponse. The address goes through URLBuilder.resolve, so the aibase.host.map setting can
 * send it elsewhere.
 */
public abstract class BaseCommand {

    private static final String TAG = "BaseCommand";

    private static final String DEVICE_URL = "http://192.168.1.254/";

    private static final int TIMEOUT_MS = 10000;

    protected final Connection connection;

    protected final int deviceId;

    public BaseCommand(Connection connection, int deviceId) {
        this.connection = connection;
        this.deviceId = deviceId;
    }

    /**
     * Sends the command and parses the reply. A reply other than HTTP 200 throws a HaotekException
     * carrying the reply's headers.
     */
    public BaseResponse2 execute() throws IOException {
        String url = URLBuilder.resolve(DEVICE_URL + buildQuery());
        AILog.d(TAG, "execute " + url);
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are set before getResponseCode, the call that connects and reads the
            // status, so a device that stops answering fails after 10 s.
            http.setConnectTimeout(TIMEOUT_MS);
            http.setReadTimeout(TIMEOUT_MS);
            int code = http.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                HaotekException exception = new HaotekException();
                exception.headers = new ArrayMap<>();
                // Headers are copied into a map so the exception still holds them after
                // disconnect. The status line has a null key and is skipped, and only the first
                // value of a repeated header is kept.
                for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        exception.headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                // Thrown inside try, so finally still disconnects.
                throw exception;
            }
            InputStream in = http.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4 KB at a time until the end of the stream and collects the whole body in
            // memory before parsing.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the reply declares.
            return parseResponse(body.toString("UTF-8"));
        } finally {
            // Runs after success and after every exception, which releases the connection.
            http.disconnect();
        }
    }

    /**
     * The query after the address, e.g. "?custom=1&cmd=3017".
     */
    protected abstract String buildQuery();

    /**
     * Subclasses read their fields from the reply; this base only gives an empty result.
     */
    protected BaseResponse2 parseResponse(String response) {
        // Subclasses call this first and then return their own result type, so this object is
        // dropped there.
        return new BaseResponse2();
    }

    /**
     * Text of the last element named tag anywhere in the XML (local name, no child elements), or
     * null when there is none or the XML cannot be read.
     */
    protected static String readElement(String xml, String tag) {
        String text = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness, getName returns the local name, so a tag of "Status" also
            // matches a prefixed ns:Status.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                    // nextText leaves the parser on the matching end tag, so the loop goes on and
                    // every later match overwrites text.
                    text = parser.nextText();
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse error does not discard what was found: text read before the error is still
            // returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Result of a command; subclasses add what they read.
     */
    public static class BaseResponse2 {
    }
}
