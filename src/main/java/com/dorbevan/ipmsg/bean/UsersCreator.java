/*
 * Rebuilds a Users from a Parcel by reading fields in the order Users.writeToParcel wrote them,
 * and allocates typed arrays for Parcelable.
 */
package com.dorbevan.ipmsg.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UsersCreator implements Parcelable.Creator<Users> {

    @Override
    public Users createFromParcel(Parcel source) {
        Users users = new Users();
        users.setOnlineStateInt(source.readInt());
        users.setIMEI(source.readString());
        users.setDevice(source.readString());
        users.setIpaddress(source.readString());
        users.setLogintime(source.readString());
        // The final int is the message count, which writeToParcel writes last.
        users.setMsgCount(source.readInt());
        return users;
    }

    @Override
    public Users[] newArray(int size) {
        return new Users[size];
    }

}
