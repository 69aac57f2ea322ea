/*
 * Stands for the home-page live reply (fetchHomeLive); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYShouYeZhiBo {
}
