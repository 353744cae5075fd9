/*
 * Holds one coach's details as public fields, with getters for a few of them. Lat, Lng, Price and
 * IsAccompany are primitives, so any left unset stay 0, while the string fields stay null.
 */
package com.example.zhagnkongISport.util.coachinfo;

import java.io.Serializable;

/**
 * A coach's details (Info). Serializable because the coach list is kept in saved state.
 */
public class CoachMessageDataThird implements Serializable
{
    public String Auth_Info;
    public String TeachArea;
    public String VenueID;
    public String City;
    public String Province;
    public String Country;
    public double Lng;
    public double Lat;
    public String LastUpdate;
    public String Address;
    public int Price;
    public String TeachMode;
    public int IsAccompany;
    public String Age;
    public String CocahYear;

    public int getIsAccompany() {
        return IsAccompany;
    }

    public String getCity() {
        return City;
    }

    public String getAuth_Info() {
        return Auth_Info;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }
}
