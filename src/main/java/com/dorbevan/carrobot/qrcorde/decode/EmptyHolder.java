/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorbevan.carrobot.qrcorde.decode;

class EmptyHolder {

}
