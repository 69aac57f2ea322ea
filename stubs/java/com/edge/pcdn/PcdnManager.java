/*
 * Stand-in for the edge PCDN SDK: maps a play address to its PCDN address. No PCDN node runs
 * here, so the address is played as given.
 */
package com.edge.pcdn;

public class PcdnManager {

    public static String PCDNAddress(String type, String url) {
        return url;
    }
}
