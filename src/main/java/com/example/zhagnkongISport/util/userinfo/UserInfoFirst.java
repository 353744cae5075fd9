/*
 * Wraps a reply as an integer Code plus a UserInfoSecond Result, which stays null until set.
 */
package com.example.zhagnkongISport.util.userinfo;

public class UserInfoFirst {
    public int Code;
    public UserInfoSecond Result;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public UserInfoSecond getResult() {
        return Result;
    }

    public void setResult(UserInfoSecond result) {
        Result = result;
    }


}
