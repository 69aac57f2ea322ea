/*
 * Stands for the TencentLite room entry payload; no caller reads a field of it yet.
 */
package com.gartalor.tencentlite.bean;

public class TencentLiteInitBean {
}
