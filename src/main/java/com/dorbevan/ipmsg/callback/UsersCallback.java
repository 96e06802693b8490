/*
 * Callback delivering one user at a time, or signalling that there are no users.
 */
package com.dorbevan.ipmsg.callback;

import com.dorbevan.ipmsg.bean.Users;

public interface UsersCallback {
    void onUser(Users user);
    void onEmpty();
}
