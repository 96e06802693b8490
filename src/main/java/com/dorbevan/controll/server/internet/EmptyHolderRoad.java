/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorbevan.controll.server.internet;

class EmptyHolderRoad {
}
