/*
 * Stands for the activation reply (fetchActive); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYActiveBeen {
}
