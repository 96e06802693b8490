/*
 * Gives the wifi request its own type, inheriting all parsing.
 */
package com.dorbevan.controll.server.internet;

public class SetWifiResponse extends LogoutAwareResponse {
}
