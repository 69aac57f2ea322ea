/*
 * Stands for the IM current-user reply (fetchEaseIMCurrentUser); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class EaseIMCurrentUser {
}
