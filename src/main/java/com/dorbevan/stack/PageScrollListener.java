/*
 * Marker interface that declares no methods, so implementers take on no required behavior.
 */
package com.dorbevan.stack;

public interface PageScrollListener {
}
