/*
 * Stands for the reply to a delivery confirmation (fetchWuliuConfirm); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYWuliuConfirmBean {
}
