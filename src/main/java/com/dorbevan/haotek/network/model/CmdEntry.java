package com.dorbevan.haotek.network.model;

/**
 * One entry of a device reply: the command number and the Status or Value the device gave for it.
 * Each field stays null when the reply had no such element.
 */
public class CmdEntry {
    /**
     * Text of the Cmd element, e.g. "2002".
     */
    public String cmd;

    /**
     * Text of the Status element that followed the Cmd.
     */
    public String status;

    /**
     * Text of the Value element that followed the Cmd.
     */
    public String value;
}
