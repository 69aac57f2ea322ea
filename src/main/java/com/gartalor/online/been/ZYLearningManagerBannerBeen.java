/*
 * Stands for one learning-manager banner carried in ZYBaseHttpObjectBean; no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYLearningManagerBannerBeen {
}
