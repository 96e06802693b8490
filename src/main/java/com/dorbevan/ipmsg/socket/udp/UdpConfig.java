/*
 * Runs one UDP endpoint for the phone–HUD link. start binds the port and starts a daemon receiver
 * thread, which decodes each datagram into an IPMSGProtocol and dispatches it by command number in
 * handle. Replies and outgoing messages never run on the caller's thread: every send is queued as
 * a SendTask on the shared pool, and a missing target address fails the callback at once. The
 * HUD's presence lives in remote, mirrored by the static connected flag, and setOnline and
 * setOffline are the main ways it changes; both post listener callbacks to the main looper.
 */
package com.dorbevan.ipmsg.socket.udp;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.aibase.http.http.URLBuilder;
import com.dorbevan.ipmsg.bean.Users;
import com.dorbevan.ipmsg.callback.DataListener;
import com.dorbevan.ipmsg.callback.TransferCallback;
import com.dorbevan.ipmsg.callback.UsersCallback;
import com.dorbevan.ipmsg.ftp.FtpManager;
import com.dorbevan.ipmsg.utils.NetConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The phone's end of the HUD link: a UDP socket on port 2417 speaking IPMSGProtocol.
 * <ul>
 * <li>start opens the socket, listens and announces the phone (BR_ENTRY) to the HUD: the known HUD
 * address, else the Wi-Fi gateway, else the broadcast address.</li>
 * <li>A HUD entry or answer makes it the remote user: UsersCallback.onUser, FTP login to its
 * address. Its BR_EXIT, or disconnect, makes it offline: UsersCallback.onEmpty.</li>
 * <li>send wraps a JSON payload in SENDMSG and returns its packetNo; the HUD's RECVMSG for it comes
 * back as DataListener.onFinish(packetNo). HUD payloads go to DataListener.onData, acknowledged.</li>
 * <li>suspend holds incoming messages back until resume, which also announces the phone again.</li>
 * </ul>
 * Listeners are called on the main thread; sending runs on ThreadPoolManager.
 */
public class UdpConfig {

    private static final String TAG = "UDPSocket";

    /**
     * Port of both ends.
     */
    static final int PORT = 2417;

    /**
     * The limited broadcast address; sending to it needs the setBroadcast(true) done in start.
     */
    private static final String BROADCAST = "255.255.255.255";

    /**
     * True while the HUD is online on the link.
     */
    public static boolean connected = false;

    /**
     * Set once the HUD has sent its settings.
     */
    public static boolean settingsSynced = false;

    /**
     * The HUD, while online.
     */
    Users remote;

    /**
     * The phone, as built from NetConfig.
     */
    Users local;

    /**
     * Buffer and packet of the last send (SendTask).
     */
    byte[] data;
    DatagramPacket packet;

    /**
     * The socket opened by start. The receiver thread holds its own reference to this same
     * instance, and stop closes it.
     */
    DatagramSocket datagramSocket;

    /**
     * Volatile because the receiver thread polls it in its loop while stop clears it from another
     * thread; it also keeps start from binding twice.
     */
    private volatile boolean running = false;
    /**
     * Read by handle on the receiver thread, written by suspend and resume from any thread.
     */
    private volatile boolean suspended = false;

    /**
     * Seeded from the clock rather than zero. incrementAndGet hands out the seed plus one first
     * (seed N gives N+1), and concurrent senders never get the same number.
     */
    private final AtomicLong packetNo = new AtomicLong(System.currentTimeMillis());
    /**
     * Every listener callback is posted here, so callbacks run on the main thread in posting
     * order.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let the main-thread loops iterate while other threads add or remove
     * listeners, without a ConcurrentModificationException.
     */
    private final List<DataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<UsersCallback> usersCallbacks = new CopyOnWriteArrayList<>();

    /**
     * The phone's identity comes from NetConfig, so the context is not kept.
     */
    public UdpConfig(Context context) {
        // Builds local at once, so messages made before start already carry whatever NetConfig
        // holds at this moment.
        refreshUsers();
    }

    /**
     * Opens the socket and its receiver thread if not yet open, then announces the phone.
     */
    public synchronized void start() {
        // A second start skips the bind and only announces again.
        if (!running) {
            try {
                // Created unbound so that SO_REUSEADDR is set before bind; Java leaves its effect
                // undefined once the socket is bound.
                DatagramSocket socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.setBroadcast(true);
                // Binds the wildcard address on PORT, so datagrams to any local interface,
                // broadcasts included, arrive here.
                socket.bind(new InetSocketAddress(PORT));
                datagramSocket = socket;
                // Set before the thread starts; otherwise the receive loop would see false and
                // exit at once.
                running = true;
                Thread receiver = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The local socket is passed rather than the field, so the loop keeps
                        // reading the socket it was started with.
                        receive(socket);
                    }
                }, "UdpReceiver");
                receiver.setDaemon(true);
                receiver.start();
                AILog.i(TAG, "udp server started on " + PORT);
            } catch (Exception e) {
                e.printStackTrace();
                AILog.e(TAG, "udp server start failed");
                // On failure running stays false and nothing is announced, so a later start tries
                // to bind again.
                return;
            }
        }
        announce();
    }

    /**
     * Tells the HUD the phone leaves, then closes the socket.
     */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        // Cleared first so that the receiver loop ends and does not log the exception that closing
        // causes.
        running = false;
        // Captured before setOffline clears remote, so the exit notice still has an address.
        final DatagramSocket socket = datagramSocket;
        final Users hud = remote;
        setOffline();
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                // Calling run directly sends BR_EXIT on this pool thread before the close below,
                // so the notice leaves before the socket goes away.
                if (hud != null) {
                    new SendTask(UdpConfig.this, hud.getIpaddress(),
                            new IPMSGProtocol(nextPacketNo(), IPMSGProtocol.IPMSG_BR_EXIT, local, null), null).run();
                }
                // Closing unblocks socket.receive with an exception; the loop sees running false
                // and ends quietly.
                socket.close();
                AILog.i(TAG, "udp server stopped");
            }
        });
    }

    /**
     * Holds back incoming messages until resume.
     */
    public void suspend() {
        // Only handle reads this. Outgoing sends continue, and packets dropped meanwhile are not
        // replayed.
        suspended = true;
    }

    /**
     * Delivers incoming messages again and announces the phone.
     */
    public void resume() {
        suspended = false;
        // No announcement while the socket is closed.
        if (running) {
            announce();
        }
    }

    /**
     * Tells the HUD the phone leaves and takes the HUD offline; the socket stays open.
     */
    public void disconnect() {
        // remote is left as it is here, unlike in setOffline; only connected and the listeners
        // change right away.
        Users hud = remote;
        if (hud != null) {
            send(hud.getIpaddress(), new IPMSGProtocol(nextPacketNo(), IPMSGProtocol.IPMSG_BR_EXIT, local, null),
                    new ClearRemoteCallback(this));
        }
        // onEmpty is posted even when no HUD was known.
        connected = false;
        notifyEmpty();
    }

    /**
     * True while the socket is open and the HUD is online.
     */
    public boolean isConnected() {
        // Checks remote rather than the static flag, because disconnect clears connected while
        // remote stays set.
        return running && remote != null;
    }

    /**
     * Rebuilds the phone's identity from NetConfig and returns the HUD, or null when offline.
     */
    public Users refreshUsers() {
        // A fresh Users on each call, stamped with the current time, so a changed local IP is
        // picked up.
        Users users = new Users(NetConfig.getStatus(), NetConfig.getDeviceId(), Build.MODEL,
                NetConfig.getLocalIp(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        users.setSoftVersion(NetConfig.getVersionCode());
        local = users;
        return remote;
    }

    /**
     * Sends a JSON payload to the HUD.
     *
     * @return the packetNo that DataListener.onFinish reports when the HUD acknowledges it
     */
    public String send(String json, TransferCallback callback) {
        // The number is taken before the address is checked, so it is returned even when the
        // callback gets -1.
        String id = nextPacketNo();
        send(hudAddress(), new IPMSGProtocol(id, IPMSGProtocol.IPMSG_SENDMSG, local, json), callback);
        return id;
    }

    public void addDataListener(DataListener listener) {
        // Null and duplicate listeners are ignored, so each one is called once per event.
        if (listener != null && !dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public void addUsersCallback(UsersCallback callback) {
        if (callback != null && !usersCallbacks.contains(callback)) {
            usersCallbacks.add(callback);
        }
    }

    public void removeUsersCallback(UsersCallback callback) {
        usersCallbacks.remove(callback);
    }

    /**
     * Known HUD address, else the Wi-Fi gateway (through the host setting), else null.
     */
    private String hudAddress() {
        // Read once into a local, because the receiver thread writes remote.
        Users hud = remote;
        if (hud != null && !TextUtils.isEmpty(hud.getIpaddress())) {
            return hud.getIpaddress();
        }
        String server = NetConfig.getServerIp();
        // Skips an empty gateway, the all-zero address WifiUtils reports when there is none, and a
        // gateway equal to the phone's own address.
        if (!TextUtils.isEmpty(server) && !"0.0.0.0".equals(server) && !TextUtils.equals(server, NetConfig.getLocalIp())) {
            return URLBuilder.resolveHost(server);
        }
        return null;
    }

    private void send(String address, IPMSGProtocol protocol, TransferCallback callback) {
        // Covers a null from hudAddress. The callback gets -1 synchronously on the caller's
        // thread, not on the pool.
        if (TextUtils.isEmpty(address)) {
            AILog.e(TAG, "send: no HUD address");
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }
        ThreadPoolManager.getInstance().addAsyncTask(new SendTask(this, address, protocol, callback));
    }

    /**
     * BR_ENTRY to the HUD, or to everyone when its address is not known (the phone is the hotspot).
     */
    private void announce() {
        // Refreshed first so that the announcement carries the current local address.
        refreshUsers();
        String address = hudAddress();
        send(address == null ? BROADCAST : address,
                new IPMSGProtocol(nextPacketNo(), IPMSGProtocol.IPMSG_BR_ENTRY, local, null), null);
    }

    private String nextPacketNo() {
        return String.valueOf(packetNo.incrementAndGet());
    }

    /**
     * Receiver thread: one datagram at a time until the socket closes.
     */
    private void receive(DatagramSocket socket) {
        // 64 KiB holds the largest UDP payload, and the one buffer is reused for every datagram.
        byte[] buffer = new byte[64 * 1024];
        while (running && !socket.isClosed()) {
            try {
                // A new packet each time resets its length to the full buffer. A reused packet
                // would keep the previous datagram's length as its limit.
                DatagramPacket received = new DatagramPacket(buffer, buffer.length);
                socket.receive(received);
                // Decoded as GBK, reading only getLength bytes from getOffset, so leftover bytes
                // from a longer earlier datagram are ignored.
                String text = new String(received.getData(), received.getOffset(), received.getLength(), "gbk");
                String from = received.getAddress().getHostAddress();
                handle(new IPMSGProtocol(text), from);
            } catch (Exception e) {
                // After stop the exception is expected and is not logged.
                if (running && !socket.isClosed()) {
                    e.printStackTrace();
                    AILog.e(TAG, "receive failed: " + e.getMessage());
                }
            }
        }
        AILog.d(TAG, "receiver stopped");
    }

    private void handle(IPMSGProtocol protocol, String from) {
        // The phone's own broadcasts come back to it.
        if (TextUtils.equals(protocol.senderIMEI, NetConfig.getDeviceId())) {
            return;
        }
        // While suspended, exits and acknowledgements are dropped too, so a HUD exit arriving now
        // leaves remote set.
        if (suspended) {
            AILog.d(TAG, "suspended, dropped command " + protocol.commandNo);
            return;
        }
        AILog.d(TAG, "receive from " + from + ": " + protocol.getProtocolJSON());
        switch (protocol.commandNo) {
            case IPMSGProtocol.IPMSG_BR_ENTRY:
                // Answering BR_ENTRY with ANSENTRY lets both sides learn of each other whichever
                // announced first. ANSENTRY itself gets no reply, so the exchange ends there.
                setOnline(protocol.senderUser, from);
                send(from, new IPMSGProtocol(nextPacketNo(), IPMSGProtocol.IPMSG_ANSENTRY, local, null), null);
                break;
            case IPMSGProtocol.IPMSG_ANSENTRY:
                setOnline(protocol.senderUser, from);
                break;
            case IPMSGProtocol.IPMSG_BR_EXIT:
                setOffline();
                break;
            case IPMSGProtocol.IPMSG_SENDMSG:
                // The acknowledgement carries the received packetNo as its payload and is queued
                // before the listeners run.
                send(from, new IPMSGProtocol(nextPacketNo(), IPMSGProtocol.IPMSG_RECVMSG, local, protocol.packetNo), null);
                final String payload = protocol.addObject;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DataListener listener : dataListeners) {
                            listener.onData(payload);
                        }
                    }
                });
                break;
            case IPMSGProtocol.IPMSG_RECVMSG:
                final String ackedNo = protocol.addObject;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DataListener listener : dataListeners) {
                            listener.onFinish(ackedNo);
                        }
                    }
                });
                break;
            default:
                AILog.e(TAG, "unknown command " + protocol.commandNo);
                break;
        }
    }

    /**
     * The HUD is (still) online at from. The first time, pages hear of it and FTP logs in there.
     */
    private void setOnline(Users hud, String from) {
        if (hud == null) {
            return;
        }
        // The datagram's source address replaces whatever address the HUD put in its own record.
        hud.setIpaddress(from);
        boolean first = remote == null || !TextUtils.equals(remote.getIpaddress(), from);
        remote = hud;
        connected = true;
        if (first) {
            AILog.i(TAG, "hud online: " + hud);
            // FTP follows the HUD to its current address.
            FtpManager.getInstance().setHost(from);
            final Users user = hud;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (UsersCallback callback : usersCallbacks) {
                        callback.onUser(user);
                    }
                }
            });
        }
    }

    private void setOffline() {
        // The guard means repeated exits post onEmpty only once.
        if (remote == null) {
            return;
        }
        AILog.i(TAG, "hud offline");
        remote = null;
        connected = false;
        notifyEmpty();
    }

    private void notifyEmpty() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UsersCallback callback : usersCallbacks) {
                    callback.onEmpty();
                }
            }
        });
    }
}
