/*
 * One process-wide Timer on a single daemon thread, so scheduled tasks run one at a time and a
 * slow task delays the others.
 */
package com.dorbevan.aibase.common;

import java.util.Timer;

/**
 * One shared timer thread. Callers schedule and cancel their own TimerTasks, never the timer.
 */
public class AITimer extends Timer {

    private static final AITimer INSTANCE = new AITimer();

    private AITimer() {
        super("AITimer", true);
    }

    public static AITimer getInstance() {
        return INSTANCE;
    }
}
