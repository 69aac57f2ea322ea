/*
 * Stands for the exam history reply (fetchKaoShiHistory); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYKaoShiHistory {
}
