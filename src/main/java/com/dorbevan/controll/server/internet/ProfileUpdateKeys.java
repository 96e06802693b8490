/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.dorbevan.controll.server.internet;

class ProfileUpdateKeys {
}
