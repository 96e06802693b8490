/*
 * Runnable that sends one IPMSGProtocol message as a UDP datagram to a given host. It resolves the
 * address, encodes the protocol JSON as GBK bytes, stores those bytes and the built packet in the
 * shared UdpConfig, and sends them through that config's datagram socket to port 2417. The
 * optional callback gets onSuccess after the send, or onError(-1) on any exception.
 */
package com.dorbevan.ipmsg.socket.udp;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.ipmsg.callback.TransferCallback;

import java.net.DatagramPacket;
import java.net.InetAddress;

class SendTask implements Runnable {
    final IPMSGProtocol protocol;
    final String address;
    final TransferCallback callback;

    final UdpConfig socket;

    SendTask(UdpConfig clz, String address, IPMSGProtocol protocol, TransferCallback callback) {
        this.socket = clz;
        this.address = address;
        this.protocol = protocol;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // getByName may do a blocking name lookup; an unknown host throws and ends in
            // onError(-1).
            InetAddress target = InetAddress.getByName(address);
            AILog.d("UDPSocket", "send to:" + address);
            if (socket.remote != null) {
                AILog.d("UDPSocket", "remote:" + socket.remote.getIpaddress());
            }
            if (socket.local != null) {
                AILog.d("UDPSocket", "local:" + socket.local.getIpaddress());
            }
            AILog.d("UDPSocket", protocol.getProtocolJSON());
            socket.data = protocol.getProtocolJSON().getBytes("gbk");
            socket.packet = new DatagramPacket(socket.data, socket.data.length,
                    target, 2417);
            socket.datagramSocket.send(socket.packet);
            AILog.i("UDPSocket", "sendUDPdata() 数据发送成功");
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AILog.e("UDPSocket", "sendUDPdata() 发送UDP数据包失败");
            if (callback != null) {
                callback.onError(-1);
            }
        }
    }
}
