/*
 * Stand-in for the Gensee live SDK: a broadcast notice of a live room. The app reads none of its members.
 */
package com.gensee.entity;

public class BroadCastMsg {
}
