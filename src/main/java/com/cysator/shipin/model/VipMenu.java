/*
 * Read-only VIP package entry: an int id, a name, and the current and original prices kept as
 * strings.
 */
package com.cysator.shipin.model;

/**
 * VIP套餐
 */
public class VipMenu {
    private int gId;
    private String gName;
    private String gMoeny;
    private String gMoeny_original;

    public int getgId() {
        return gId;
    }

    public String getgName() {
        return gName;
    }

    public String getgMoeny() {
        return gMoeny;
    }

    public String getgMoeny_original() {
        return gMoeny_original;
    }
}
