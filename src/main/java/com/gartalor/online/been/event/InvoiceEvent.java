package com.gartalor.online.been.event;

/**
 * 发票事件
 */
public class InvoiceEvent {
}
