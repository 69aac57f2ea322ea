/*
 * Stands for the IM user list reply (fetchEaseIMUsers); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class EaseIMUserBeen {
}
