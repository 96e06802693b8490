/*
 * Names the link stages that setProcess dispatches on; None starts no task.
 */
package com.dorbevan.connection;

public enum ConnectionProcess {

    None, Link_AP_Online, Link_AP_Back, Back_AP_Online, Direct_AP_Online


}
