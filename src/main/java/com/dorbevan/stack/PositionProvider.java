/*
 * Exposes an index for implementers that have a position to report.
 */
package com.dorbevan.stack;

public interface PositionProvider {
    int getIndex();

}
