/*
 * Wraps a comment response as an integer Code and a Result of type OrganaztionCommentFirst. The
 * public fields and the getters and setters read and write the same storage.
 */
package com.example.zhagnkongISport.util.OrganaztionComment;

public class OrganaztionCommentBean
{
    public int Code;
    public OrganaztionCommentFirst Result;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public OrganaztionCommentFirst getResult() {
        return Result;
    }

    public void setResult(OrganaztionCommentFirst result) {
        Result = result;
    }
}
