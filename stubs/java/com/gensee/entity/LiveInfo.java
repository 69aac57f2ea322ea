/*
 * Stand-in for the Gensee live SDK: the information about a live room. The app reads none of its members.
 */
package com.gensee.entity;

public class LiveInfo {
}
