/*
 * Callback reporting a single integer count for each step.
 */
package com.gartalor.online.throttle;

public interface StepCallback {
    void onStep(int count);
}
