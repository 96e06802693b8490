/*
 * Holds a generated string resource id; the private constructor blocks instantiation.
 */
package com.dorbevan.ipmsg;

public final class R$string {
    public static final int app_name = 2131689517;
    private R$string() {}
}
