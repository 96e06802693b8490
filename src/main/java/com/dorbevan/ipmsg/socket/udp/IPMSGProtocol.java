/*
 * One message of the HUD link and its JSON form. The four-argument constructor builds an outgoing
 * message from the sender's user. The string constructor reads a received one, filling the fields
 * with null or 0 where keys are absent. getProtocolJSON writes the fields back as JSON and adds
 * the ID, isClient and serverIPaddress entries to the sender block. Those three entries are
 * written but never read back by the string constructor.
 */
package com.dorbevan.ipmsg.socket.udp;

import android.text.TextUtils;

import com.dorbevan.ipmsg.bean.Users;
import com.dorbevan.ipmsg.utils.NetConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the HUD link: a JSON object sent as one UDP datagram (GBK text) to port 2417.
 * <pre>
 * {"packetNo":"1718000000001",        id of this message
 *  "commandNo":32,                     see the IPMSG_* numbers
 *  "senderIMEI":"...",                 sender's device id
 *  "senderUser":{"IMEI":..,"Device":..,"Ipaddress":..,"LoginTime":..,"OnlineStateInt":..,
 *                "SoftVersion":..,"RomVersion":..,"ID":..,"isClient":..,"serverIPaddress":..},
 *                                      sender's identity (presence messages)
 *  "addObject":"..."}                  payload text (SENDMSG) or the acknowledged packetNo (RECVMSG)
 * </pre>
 */
public class IPMSGProtocol {

    /**
     * Announces the sender as online; the peer answers with ANSENTRY.
     */
    static final int IPMSG_BR_ENTRY = 0x01;

    /**
     * The sender goes offline.
     */
    static final int IPMSG_BR_EXIT = 0x02;

    /**
     * Answer to an entry, carrying the answering side's identity.
     */
    static final int IPMSG_ANSENTRY = 0x03;

    /**
     * A payload (JSON with a functionCode) in addObject; the peer acknowledges with RECVMSG.
     */
    static final int IPMSG_SENDMSG = 0x20;

    /**
     * Acknowledges the SENDMSG whose packetNo is in addObject.
     */
    static final int IPMSG_RECVMSG = 0x21;

    /**
     * JSON key names. Changing one breaks the link with any peer that uses the old name.
     */
    static final String PACKETNO = "packetNo";
    static final String COMMANDNO = "commandNo";
    static final String SENDERIMEI = "senderIMEI";
    static final String SENDERUSER = "senderUser";
    static final String ADDOBJECT = "addObject";

    /**
     * Filled by either constructor. getProtocolJSON reads these fields as they stand.
     */
    String packetNo;
    int commandNo;
    String senderIMEI;
    Users senderUser;
    String addObject;

    IPMSGProtocol(String packetNo, int commandNo, Users senderUser, String addObject) {
        this.packetNo = packetNo;
        this.commandNo = commandNo;
        this.senderUser = senderUser;
        // An outgoing message takes its sender id from the user. Without a user, the id stays
        // null.
        this.senderIMEI = senderUser == null ? null : senderUser.getIMEI();
        this.addObject = addObject;
    }

    /**
     * Reads a received message.
     */
    IPMSGProtocol(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Absent keys give null rather than an empty string, so callers can test for missing
        // values.
        packetNo = object.optString(PACKETNO, null);
        // An absent commandNo reads as 0, which matches none of the IPMSG_ numbers.
        commandNo = object.optInt(COMMANDNO);
        senderIMEI = object.optString(SENDERIMEI, null);
        addObject = object.optString(ADDOBJECT, null);
        JSONObject user = object.optJSONObject(SENDERUSER);
        if (user != null) {
            // Only the fields the Users constructor and setters take are read here. The ID,
            // isClient and serverIPaddress entries that getProtocolJSON writes are ignored.
            senderUser = new Users(user.optInt(Users.ONLINESTATEINT), user.optString(Users.IMEI, null),
                    user.optString(Users.DEVICE, null), user.optString(Users.IPADDRESS, null),
                    user.optString(Users.LOGINTIME, null));
            senderUser.setSoftVersion(user.optInt(Users.SOFTVER));
            senderUser.setRomVersion(user.optInt(Users.ROMVER));
            // A non-empty top-level senderIMEI wins. If it is empty or absent, the id falls back
            // to the one inside senderUser.
            if (TextUtils.isEmpty(senderIMEI)) {
                senderIMEI = senderUser.getIMEI();
            }
        }
    }

    public String getProtocolJSON() {
        JSONObject object = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so null fields such as addObject
            // are left out of the text.
            object.put(PACKETNO, packetNo);
            object.put(COMMANDNO, commandNo);
            object.put(SENDERIMEI, senderIMEI);
            if (senderUser != null) {
                JSONObject user = new JSONObject();
                user.put(Users.IMEI, senderUser.getIMEI());
                user.put(Users.DEVICE, senderUser.getDevice());
                user.put(Users.IPADDRESS, senderUser.getIpaddress());
                user.put(Users.LOGINTIME, senderUser.getLogintime());
                user.put(Users.ONLINESTATEINT, senderUser.getOnlineStateInt());
                user.put(Users.SOFTVER, senderUser.getSoftVersion());
                user.put(Users.ROMVER, senderUser.getRomVersion());
                // the phone is the link's client; its server is the Wi-Fi gateway
                user.put(Users.ID, senderUser.getIMEI());
                // isClient is true only when the sender's IMEI equals this phone's device id. A
                // message built for another user gets false.
                user.put(Users.ISCLIENT, TextUtils.equals(senderUser.getIMEI(), NetConfig.getDeviceId()));
                user.put(Users.SERVERIPADDRESS, NetConfig.getServerIp());
                object.put(SENDERUSER, user);
            }
            object.put(ADDOBJECT, addObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put threw, the text still holds the keys written before the error.
        return object.toString();
    }
}
