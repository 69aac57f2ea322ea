/*
 * Stand-in for the Lelink casting SDK: a cast receiver found on the network, known by its name.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
