/*
 * Stand-in for the Gensee live SDK: one data centre offered for a live room. The app reads none of its members.
 */
package com.gensee.entity;

public class PingEntity {
}
