/*
 * Stand-in for com.lzf.easyfloat.interfaces.OnPermissionResult (not served by the registry):
 * receives whether the overlay permission is held once the user returns from the system screen.
 */
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
