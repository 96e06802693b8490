/*
 * Declares a single no-argument run method for callers to implement.
 */
package com.dorbevan.haotek.util;

public interface Task {
	public void run();
}
