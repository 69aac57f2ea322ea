/*
 * Settings of the question screen's context menu; the screen keeps a field of it and sets none.
 */
package com.gartalor.online.menu;

public class MenuParams {
}
