/*
 * Stands for the TencentLite room reply wrapping a payload of type T; no caller reads a field of it
 * yet.
 */
package com.gartalor.tencentlite.bean;

public class BaseTencentLiteBean<T> {
}
