/*
 * Serializable venue record, so it can be put into an Intent or Bundle; the public fields carry
 * the server's keys, and the getters return them unchanged.
 */
package com.example.zhagnkongISport.util.OrganaztionBaseInfo;

import java.io.Serializable;

/**
 * A venue as Register_Venue returns it. Count is the number of ratings (good plus bad).
 */
public class OrganaztionInfo implements Serializable
{
    public String Id;
    public String Title;
    public String Address;
    /**
     * Coordinates are in degrees; GetDistance takes longitude first.
     */
    public double Lat;
    public double Lng;
    public int GoodCount;
    public int BadCount;
    public int Count;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getAddress() {
        return Address;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public int getBadCount() {
        return BadCount;
    }
}
