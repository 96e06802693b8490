/*
 * Empty package-private class with no members.
 */
package com.dorbevan.common;

class Placeholder {
}
