/*
 * Stands for the TencentLite room command payload; no caller reads a field of it yet.
 */
package com.gartalor.tencentlite.bean;

public class TencentLiteApplyCallBean {
}
