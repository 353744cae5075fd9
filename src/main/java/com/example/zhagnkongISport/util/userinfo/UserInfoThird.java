/*
 * Holds extra user details as public fields with get/set pairs: age, coaching years, teach mode
 * and area, address, auth info, city and an integer price. Each setter only assigns, with no
 * parsing or range checks.
 */
package com.example.zhagnkongISport.util.userinfo;

public class UserInfoThird {
    /**
     * Age and CocahYear are kept as text, so any string, including an empty or non-numeric one, is
     * accepted.
     */
    public String  Age;
    public String  CocahYear;
    public String TeachMode;
    public String TeachArea;
    public String  Address;
    public String  Auth_Info;
    /**
     * Price is the only numeric field here; it reads 0 when never set, which looks the same as a
     * real zero price.
     */
    public int     Price;
    public String  City;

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

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }
}
