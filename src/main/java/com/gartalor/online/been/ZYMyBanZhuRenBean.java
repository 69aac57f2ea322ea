/*
 * Holds one row of the lesson evaluation dialog: the label shown and the rating type it stands for.
 * Built by the player screen, not read from the server.
 */
package com.gartalor.online.been;

public class ZYMyBanZhuRenBean {

    private String Name;
    private int Type;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
