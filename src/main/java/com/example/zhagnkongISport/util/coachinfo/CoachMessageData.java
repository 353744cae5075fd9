/*
 * Coach info response in which Code has accessors, while Result is reachable only as a public
 * field.
 */
package com.example.zhagnkongISport.util.coachinfo;

public class CoachMessageData
{
    public int Code;
    public CoachMessageDataFirst Result;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }
}
