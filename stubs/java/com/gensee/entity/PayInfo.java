/*
 * Stand-in for the Gensee live SDK: a pay prompt sent by a live room. The app reads none of its members.
 */
package com.gensee.entity;

public class PayInfo {
}
