/*
 * Holds a coach's detailed profile: notes, teaching area, venue, location by province, city and
 * county, coordinates, address, price, teaching mode, accompaniment flag, age and years of work.
 * Every value is a public field with a plain getter and setter that does no checks, so any value
 * given is stored as is, including null strings.
 */
package com.example.zhagnkongISport.util.mebmberinfo;

public class MebmberMessageDataSecond
{
    public String Auth_Info;      //备注
    public String TeachArea;  //可以授课的区域
    /**
     * The venue id is text, like the VenueID on comments, so the two can be compared directly as
     * strings.
     */
    public String VenueID;    //球馆id
    public String City;   //教练位置
    public String Province; //省
    public String Country;  //县/区
    /**
     * Lng and Lat default to 0.0 when never set, so a missing location reads as the point (0, 0)
     * rather than as absent.
     */
    public double Lng;   //位置经度
    public double Lat;     //位置纬度
    /**
     * Kept as raw text; nothing here parses the time.
     */
    public String LastUpdate;  //上次更新时间
    public String Address; //详细地址
    /**
     * An int with no unit attached in this class; it defaults to 0 when unset, which cannot be
     * told apart from a real price of 0.
     */
    public int Price;  //一节课的价格/次数
    public String TeachMode;   //授课方式
    /**
     * An int used as a flag whose values are not defined here; it defaults to 0.
     */
    public int IsAccompany;   //是否全程陪同
    /**
     * Age and CocahYear are strings, so comparing them as numbers needs parsing first, and a
     * non-numeric value would fail to parse.
     */
    public String Age;  //年龄
    public String CocahYear;   //工作年限

    public String getVenueID() {
        return VenueID;
    }

    public void setVenueID(String venueID) {
        VenueID = venueID;
    }

    public int getIsAccompany() {
        return IsAccompany;
    }

    public void setIsAccompany(int isAccompany) {
        IsAccompany = isAccompany;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getCocahYear() {
        return CocahYear;
    }

    public void setCocahYear(String cocahYear) {
        CocahYear = cocahYear;
    }

    public String getTeachMode() {
        return TeachMode;
    }

    public void setTeachMode(String teachMode) {
        TeachMode = teachMode;
    }

    public String getTeachArea() {
        return TeachArea;
    }

    public void setTeachArea(String teachArea) {
        TeachArea = teachArea;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        LastUpdate = lastUpdate;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getAuth_Info() {
        return Auth_Info;
    }

    public void setAuth_Info(String auth_Info) {
        Auth_Info = auth_Info;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }
}
