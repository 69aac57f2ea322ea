package com.gartalor.online.been.event;

/**
 * 优惠券事件
 */
public class CouponsEvent {
}
