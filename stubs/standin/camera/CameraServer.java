package standin.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the dashcam (a plain device), on a loopback port: GET /?custom=1&cmd=N[&par=..][&str=..]
 * answers with the XML its commands read (a setting or a format is refused while it records, Status
 * -5); any other path serves a file of its card (Range honoured), and /xxx.mov the live video.
 * The card holds small sample files made at start (a JPEG, a MOV box).
 * Run alone: java -cp target/classes standin.camera.CameraServer [port]
 */
public class CameraServer {
    /** Free space of an empty card, in bytes. */
    static final long CARD_BYTES = 1024L * 1024 * 1024;
    /** Commands 2002..2005 and 2007 (quality, 2003, HDR, EV, voice) and their values after a reset. */
    static final int[][] DEFAULTS = {{2002, 0}, {2003, 1}, {2004, 0}, {2005, 2}, {2007, 1}};

    private final HttpServer server;
    /** path on the card ("/CARDV/MOVIE/x.MOV") -> file; a clip range is kept as {start, end} ms */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, Date> times = new HashMap<>();
    final Map<String, long[]> clips = new HashMap<>();
    final Map<Integer, Integer> settings = new HashMap<>();
    boolean recording = true;
    String time;
    final String version = "C2-CAM_V1.0.3";
    private final byte[] movie;

    public CameraServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        movie = sampleMovie();
        byte[] photo = samplePhoto();
        for (int[] setting : DEFAULTS) {
            settings.put(setting[0], setting[1]);
        }
        // Today: nine videos a minute apart (the seventh one protected) and two photos; yesterday: a
        // video, a photo, and an event video with the clip around its event.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 5);
        for (int i = 0; i < 9; i++) {
            addFile(i == 6 ? "/CARDV/MOVIE/RO/" : "/CARDV/MOVIE/", day.getTime(), "MOV", movie);
            day.add(Calendar.MINUTE, 1);
        }
        addFile("/CARDV/PHOTO/", day.getTime(), "JPG", photo);
        day.add(Calendar.MINUTE, 1);
        addFile("/CARDV/PHOTO/", day.getTime(), "JPG", photo);
        day.add(Calendar.DAY_OF_MONTH, -1);
        addFile("/CARDV/MOVIE/", day.getTime(), "MOV", movie);
        day.add(Calendar.MINUTE, 1);
        addFile("/CARDV/PHOTO/", day.getTime(), "JPG", photo);
        day.add(Calendar.MINUTE, 1);
        clips.put(addFile("/CARDV/MOVIE/", day.getTime(), "MOV", movie), new long[]{1000, 3000});
    }

    /** Puts a file named after its time ("2018_0321_101922_001.MOV") in the folder; gives its path. */
    public synchronized String addFile(String folder, Date at, String ext, byte[] data) {
        String path = folder + new SimpleDateFormat("yyyy_MMdd_HHmmss", Locale.US).format(at)
                + String.format(Locale.US, "_%03d.", files.size() + 1) + ext;
        files.put(path, data);
        times.put(path, at);
        return path;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The value of aibase.host.map that sends the camera's address (HTTP and RTSP) here. */
    public String hostMap() {
        return "192.168.1.254=http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Whether the card holds the file (path as in the list, "/CARDV/..."). */
    public synchronized boolean holds(String path) {
        return files.containsKey(path);
    }

    /** The card's files, by path. */
    public synchronized List<String> paths() {
        return new ArrayList<>(files.keySet());
    }

    /** The time last set by 3005, null before. */
    public synchronized String time() {
        return time;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** The record button on the device. */
    public synchronized void setRecording(boolean on) {
        recording = on;
    }

    public synchronized int setting(int cmd) {
        return settings.get(cmd);
    }

    public static void main(String[] args) throws IOException {
        CameraServer camera = new CameraServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        camera.start();
        System.out.println("camera stand-in: -Daibase.host.map=" + camera.hostMap());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        if (query != null && query.contains("custom=1")) {
            Map<String, String> params = new HashMap<>();
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>"
                    + command(params.get("cmd"), params.get("par"), params.get("str")) + "</Function>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, xml.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(xml);
            }
            return;
        }
        byte[] data = "/xxx.mov".equals(path) ? movie : files.get(path);
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        serve(exchange, data, path.endsWith("JPG") ? "image/jpeg" : "video/quicktime");
    }

    /** The reply's elements for one command; an unknown command gets Status -256. */
    private String command(String cmd, String par, String str) {
        int value = par == null ? 0 : Integer.parseInt(par);
        switch (cmd) {
            case "3015":
                return fileList();
            case "3014": {
                StringBuilder out = new StringBuilder();
                for (int[] setting : DEFAULTS) {
                    out.append(entry(setting[0], "Status", settings.get(setting[0])));
                }
                return out.toString();
            }
            case "3017":
                return entry(3017, "Value", freeSpace());
            case "3010":
                // like the device, it changes neither card nor settings while it records
                if (recording) {
                    return entry(3010, "Status", -5);
                }
                files.clear();
                return entry(3010, "Status", 0);
            case "4003": {
                // str is the card path, "A:\CARDV\MOVIE\x.MOV"
                String path = str.substring(str.indexOf(':') + 1).replace('\\', '/');
                return status(files.remove(path) != null ? 0 : -1);
            }
            case "2016":
                return status(recording ? 1 : 0);
            case "2001":
                recording = value == 1;
                return status(0);
            case "2002": case "2003": case "2004": case "2005": case "2007":
                if (recording) {
                    return status(-5);
                }
                settings.put(Integer.parseInt(cmd), value);
                return status(0);
            case "3019":
                return entry(3019, "Value", time == null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) : time);
            case "3005":
                time = str;
                return entry(3005, "Status", 0);
            case "9090":
                return "<Cmd>9090</Cmd><String>" + version + "</String><Status>0</Status>";
            case "3011":
                for (int[] setting : DEFAULTS) {
                    settings.put(setting[0], setting[1]);
                }
                return entry(3011, "Status", 0);
            default:
                return status(-256);
        }
    }

    private String fileList() {
        StringBuilder out = new StringBuilder("<LIST>");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            String path = file.getKey();
            out.append("<ALLFile><File><NAME>").append(path.substring(path.lastIndexOf('/') + 1))
                    .append("</NAME><FPATH>A:").append(path.replace('/', '\\')).append("</FPATH><SIZE>")
                    .append(file.getValue().length).append("</SIZE><TIME>").append(format.format(times.get(path)))
                    .append("</TIME>");
            long[] clip = clips.get(path);
            if (clip != null) {
                out.append("<CLIPSTART>").append(clip[0]).append("</CLIPSTART><CLIPEND>").append(clip[1]).append("</CLIPEND>");
            }
            out.append("</File></ALLFile>");
        }
        return out.append("</LIST>").toString();
    }

    private long freeSpace() {
        long used = 0;
        for (byte[] data : files.values()) {
            used += data.length;
        }
        // Free space here is always the fixed 1 GiB of CARD_BYTES less the bytes of the files
        // held, whereas a real card reports what its own storage has left; a 3010 format in this
        // stub therefore gives back exactly 1 GiB.
        return CARD_BYTES - used;
    }

    private static String entry(int cmd, String tag, Object value) {
        return "<Cmd>" + cmd + "</Cmd><" + tag + ">" + value + "</" + tag + ">";
    }

    private static String status(int status) {
        return "<Status>" + status + "</Status>";
    }

    /** The whole file, or the part a "Range: bytes=a-[b]" header asks for (206). */
    private static void serve(HttpExchange exchange, byte[] data, String type) throws IOException {
        int from = 0;
        int to = data.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            from = Integer.parseInt(bounds[0].trim());
            if (!bounds[1].trim().isEmpty()) {
                to = Math.min(to, Integer.parseInt(bounds[1].trim()));
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(data, from, to - from + 1);
            }
        }
    }

    /** A 320x240 JPEG, a sky over a grey road. */
    private static byte[] samplePhoto() throws IOException {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x87CEEB));
        g.fillRect(0, 0, 320, 120);
        g.setColor(Color.GRAY);
        g.fillRect(0, 120, 320, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A QuickTime file of 200 KB: an "ftyp" box and an "mdat" box of sample bytes. */
    private static byte[] sampleMovie() {
        byte[] data = new byte[200 * 1024];
        byte[] head = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'q', 't', ' ', ' ', 0, 0, 0, 0, 'q', 't', ' ', ' '};
        System.arraycopy(head, 0, data, 0, head.length);
        int size = data.length - head.length;
        byte[] mdat = {(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'm', 'd', 'a', 't'};
        System.arraycopy(mdat, 0, data, head.length, mdat.length);
        for (int i = head.length + mdat.length; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        return data;
    }
}
