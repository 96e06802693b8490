package standin.hud;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the HUD device's UDP side: a plain device on UDP port 2417 (the app's own port) at a
 * loopback address of its own (127.0.0.2 by default). It speaks the app's link protocol (one GBK JSON
 * object per datagram: packetNo, commandNo, senderIMEI, senderUser, addObject): it answers a phone's
 * entry (1) with its own identity (3: IMEI, SoftVersion, RomVersion...), acknowledges each message (32)
 * with 33 and its packetNo, and keeps a settings map: 3001 merges "data" into it, 8007 replaces it, 3003
 * is answered with a 3001 carrying the map.
 * Run alone: java -cp target/classes:android-all.jar standin.hud.HudServer [address] [imei]
 */
public class HudServer {
    public static final int PORT = 2417;
    static final int BR_ENTRY = 0x01;
    static final int BR_EXIT = 0x02;
    static final int ANSENTRY = 0x03;
    static final int SENDMSG = 0x20;
    static final int RECVMSG = 0x21;
    private static final Charset GBK = Charset.forName("GBK");

    private final String address;
    private final String imei;
    private final int softVersion;
    private final int romVersion;
    private DatagramSocket socket;
    private long packetNo = System.currentTimeMillis();
    /** the phone that last announced itself, null while none is linked */
    private SocketAddress phone;
    private JSONObject settings = new JSONObject();
    /** every payload (JSON text) the phone sent, in order */
    private final List<String> received = new ArrayList<>();

    /**
     * @param address     the HUD's own loopback address, e.g. "127.0.0.2"
     * @param softVersion e.g. 420000000 (s4.2.0.0.0)
     * @param romVersion  100 = G2, 200 = Elite, below 100 = G1
     */
    public HudServer(String address, String imei, int softVersion, int romVersion) {
        this.address = address;
        this.imei = imei;
        this.softVersion = softVersion;
        this.romVersion = romVersion;
    }

    /** Binds address:2417 and serves on a daemon thread. */
    public synchronized void start() throws IOException {
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(address), PORT));
        socket = s;
        Thread thread = new Thread(this::serve, "HudServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** Tells a linked phone the HUD leaves (BR_EXIT), then closes the socket. */
    public synchronized void stop() {
        if (socket == null) {
            return;
        }
        if (phone != null) {
            send(phone, BR_EXIT, null);
        }
        socket.close();
        socket = null;
        phone = null;
    }

    /** A copy of the HUD's settings. */
    public synchronized JSONObject getSettings() {
        try {
            return new JSONObject(settings.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Changes one setting on the HUD itself (as its own menu would). */
    public synchronized void putSetting(String key, Object value) throws JSONException {
        settings.put(key, value);
    }

    /** The payloads the phone sent so far (JSON text with a functionCode), oldest first. */
    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }

    /** True while a phone is linked (it announced itself and has not left). */
    public synchronized boolean isLinked() {
        return phone != null;
    }

    /**
     * Sends a payload (JSON with a functionCode, e.g. a 3001 or 8007 settings message) to the linked
     * phone; false when none is linked.
     */
    public synchronized boolean sendToPhone(String json) {
        if (phone == null) {
            return false;
        }
        send(phone, SENDMSG, json);
        return true;
    }

    private void serve() {
        DatagramSocket s = socket;
        byte[] buffer = new byte[64 * 1024];
        while (!s.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                s.receive(packet);
                JSONObject message = new JSONObject(new String(packet.getData(), packet.getOffset(), packet.getLength(), GBK));
                handle(message, packet.getSocketAddress());
            } catch (IOException | JSONException e) {
                if (!s.isClosed()) {
                    System.out.println("HudServer: " + e);
                }
            }
        }
    }

    private synchronized void handle(JSONObject message, SocketAddress from) throws JSONException {
        if (imei.equals(message.optString("senderIMEI"))) {
            return;
        }
        switch (message.optInt("commandNo")) {
            case BR_ENTRY:
                phone = from;
                send(from, ANSENTRY, null);
                break;
            case ANSENTRY:
                phone = from;
                break;
            case BR_EXIT:
                phone = null;
                break;
            case SENDMSG:
                phone = from;
                send(from, RECVMSG, message.optString("packetNo"));
                String payload = message.optString("addObject");
                received.add(payload);
                apply(new JSONObject(payload), from);
                break;
            default:
                break;
        }
    }

    /** 3001 merges its data, 8007 replaces the map with it, 3003 asks for the map (answered as 3001). */
    private void apply(JSONObject payload, SocketAddress from) throws JSONException {
        JSONObject data = payload.optJSONObject("data");
        switch (payload.optInt("functionCode")) {
            case 3001:
                if (data != null) {
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        settings.put(key, data.get(key));
                    }
                }
                break;
            case 8007:
                settings = data == null ? new JSONObject() : data;
                break;
            case 3003:
                send(from, SENDMSG, new JSONObject().put("functionCode", 3001).put("data", settings).toString());
                break;
            default:
                break;
        }
    }

    private void send(SocketAddress to, int command, String addObject) {
        try {
            JSONObject user = new JSONObject().put("IMEI", imei).put("Device", "HUD").put("Ipaddress", address)
                    .put("LoginTime", "").put("OnlineStateInt", 1).put("SoftVersion", softVersion)
                    .put("RomVersion", romVersion).put("ID", imei).put("isClient", false).put("serverIPaddress", address);
            JSONObject message = new JSONObject().put("packetNo", String.valueOf(++packetNo)).put("commandNo", command)
                    .put("senderIMEI", imei).put("senderUser", user);
            if (addObject != null) {
                message.put("addObject", addObject);
            }
            byte[] data = message.toString().getBytes(GBK);
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException | JSONException e) {
            System.out.println("HudServer: send failed " + e);
        }
    }

    public static void main(String[] args) throws Exception {
        HudServer hud = new HudServer(args.length > 0 ? args[0] : "127.0.0.2", args.length > 1 ? args[1] : "860000000000001",
                420000000, 100);
        hud.start();
        System.out.println("HUD stand-in on " + hud.address + ":" + PORT);
        Thread.currentThread().join();
    }
}
