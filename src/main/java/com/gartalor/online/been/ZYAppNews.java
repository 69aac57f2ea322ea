/*
 * Stands for the app news reply (fetchAppNews); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYAppNews {
}
