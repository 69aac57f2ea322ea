/*
 * Stands for the learning-manager service hours carried in ZYBaseHttpObjectBean; no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYLearningManagerTimeBeen {
}
