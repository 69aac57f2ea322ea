/*
 * Stand-in for the Lelink casting SDK: a cast receiver found on the network. Casting finds no
 * device here, so the lists of these stay empty.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private String name;

    public String getName() {
        return name;
    }
}
