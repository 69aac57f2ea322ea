/*
 * Stands for the expiry list reply (fetchExpireList); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYExpireBeen {
}
