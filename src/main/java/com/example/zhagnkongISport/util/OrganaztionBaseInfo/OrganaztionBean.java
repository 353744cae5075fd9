/*
 * Holds a response made of an integer Code and a Result of type OrganaztionInfo. Each can be read
 * as a public field or through its getter and setter.
 */
package com.example.zhagnkongISport.util.OrganaztionBaseInfo;

public class OrganaztionBean
{
    public int Code;
    public OrganaztionInfo Result;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public OrganaztionInfo getResult() {
        return Result;
    }

    public void setResult(OrganaztionInfo result) {
        Result = result;
    }
}
