/*
 * Member info response: an integer Code and a Result list of MebmberMessageDataFirst entries,
 * exposed as public fields and through getters and setters.
 */
package com.example.zhagnkongISport.util.mebmberinfo;

import java.io.Serializable;
import java.util.ArrayList;

public class MebmberMessageData implements Serializable
{
    public int Code;
    /**
     * The setter stores the given list itself, so later changes to that list show here.
     */
    public ArrayList<MebmberMessageDataFirst> Result;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public ArrayList<MebmberMessageDataFirst> getResult() {
        return Result;
    }

    public void setResult(ArrayList<MebmberMessageDataFirst> result) {
        Result = result;
    }
}
