/*
 * Stands for the learning-manager authorisation reply and its data part; no caller reads a field
 * of either yet.
 */
package com.gartalor.online.been;

public class ZYLearningManagerAuthBeen {

    public static class ZYLearningManagerData {
    }
}
