/*
 * Empty package-private class with no fields or methods.
 */
package com.dorbevan.controll.image;

class EmptyHolder {
}
