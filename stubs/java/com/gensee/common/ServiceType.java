/*
 * Stand-in for the Gensee live SDK: the kind of Gensee site a room is joined on.
 */
package com.gensee.common;

public enum ServiceType {
    WEBCAST,
    TRAINING
}
