/*
 * Callback that receives a distance and a gcd value together.
 */
package com.gartalor.online.throttle;

public interface IndexPairCallback {
    void onIndexPair(int distance, int gcd);
}
