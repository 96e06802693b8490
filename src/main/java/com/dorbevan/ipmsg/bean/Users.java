/*
 * Holds one user's record: online state as an int, IMEI, device name, IP address, login time,
 * software and ROM version numbers, and a local message count. The getters carry fastjson
 * JSONField names, so JSON output uses the key strings declared in the constants below, while the
 * message count is kept out of JSON. For passing between Android components the class is
 * Parcelable: it writes state, IMEI, device, address, login time and message count in a fixed
 * order, and UsersCreator reads them back in that same order.
 */
package com.dorbevan.ipmsg.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class Users extends Entity implements Parcelable {

    /**
     * JSON key names; the getters use them in their JSONField annotations, so changing a value
     * changes the serialized key.
     */
    public static final String DEVICE = "Device";
    public static final String ID = "ID";
    public static final String IMEI = "IMEI";
    public static final String IPADDRESS = "Ipaddress";
    public static final String ISCLIENT = "isClient";
    public static final String LOGINTIME = "LoginTime";
    public static final String ONLINESTATEINT = "OnlineStateInt";
    public static final String ROMVER = "RomVersion";
    public static final String SERVERIPADDRESS = "serverIPaddress";
    public static final String SOFTVER = "SoftVersion";

    public static Creator<Users> getCreator() {
        return CREATOR;
    }

    /**
     * Android finds the Parcelable factory through this public static field named CREATOR when
     * unparcelling, so the field must keep this name.
     */
    public static final Parcelable.Creator<Users> CREATOR = new UsersCreator();

    private int mOnlineStateInt;
    private String mIMEI;
    private String mDevice;
    private String mIpaddress;
    private String mLogintime;
    private int mSoftVersion;
    private int mRomVersion;

    /**
     * Local count of messages; the getter's annotation keeps it out of JSON, but it is still
     * carried through the Parcel.
     */
    private int msgCount;

    public Users() {
        msgCount = 0;
    }

    @JSONField(name = IMEI)
    public String getIMEI() {
        return mIMEI;
    }

    @JSONField(name = DEVICE)
    public String getDevice() {
        return mDevice;
    }

    @JSONField(name = IPADDRESS)
    public String getIpaddress() {
        return mIpaddress;
    }

    @JSONField(name = LOGINTIME)
    public String getLogintime() {
        return mLogintime;
    }

    @JSONField(name = ONLINESTATEINT)
    public int getOnlineStateInt() {
        return mOnlineStateInt;
    }

    @JSONField(name = SOFTVER)
    public int getSoftVersion() {
        return mSoftVersion;
    }

    @JSONField(name = ROMVER)
    public int getRomVersion() {
        return mRomVersion;
    }

    @JSONField(serialize = false)
    public int getMsgCount() {
        return msgCount;
    }

    public void setIMEI(String IMEI) {
        this.mIMEI = IMEI;
    }

    public void setDevice(String deviceName) {
        this.mDevice = deviceName;
    }

    public void setIpaddress(String ipaddress) {
        this.mIpaddress = ipaddress;
    }

    public void setLogintime(String loginTime) {
        this.mLogintime = loginTime;
    }

    public void setOnlineStateInt(int onlineStateInt) {
        this.mOnlineStateInt = onlineStateInt;
    }

    public void setSoftVersion(int mSoftVersion) {
        this.mSoftVersion = mSoftVersion;
    }

    public void setRomVersion(int mRomVersion) {
        this.mRomVersion = mRomVersion;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * Sets the five identity fields; both version numbers and the message count stay zero.
     */
    public Users(int onlineStateInt, String mIMEI, String mDevice, String mIpaddress, String mLogintime) {
        this.mOnlineStateInt = onlineStateInt;
        this.mIMEI = mIMEI;
        this.mDevice = mDevice;
        this.mIpaddress = mIpaddress;
        this.mLogintime = mLogintime;
    }

    @Override
    public String toString() {
        return "Users{" +
                "mOnlineStateInt=" + mOnlineStateInt +
                ", mSoftVersion=" + mSoftVersion +
                ", mRomVersion=" + mRomVersion +
                ", mIMEI='" + mIMEI + '\'' +
                ", mDevice='" + mDevice + '\'' +
                ", mIpaddress='" + mIpaddress + '\'' +
                ", mLogintime='" + mLogintime + '\'' +
                ", msgCount=" + msgCount +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract: UsersCreator.createFromParcel reads an int, four strings
        // and then an int in exactly this sequence, so reordering or inserting a write here needs
        // the same change there.
        dest.writeInt(mOnlineStateInt);
        dest.writeString(mIMEI);
        dest.writeString(mDevice);
        dest.writeString(mIpaddress);
        dest.writeString(mLogintime);
        dest.writeInt(msgCount);
    }
}
