/*
 * Top-level response holding an integer Code and a Result that groups the recommended course data
 * and the recommended coach data, both read through getters and setters.
 */
package com.example.zhagnkongISport.util.RecommendCourseAndCoach;

public class RecommendCourseAndCoachData
{
    private int Code;
    private RecommendCourseAndCoachObject Result;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public RecommendCourseAndCoachObject getResult() {
        return Result;
    }

    public void setResult(RecommendCourseAndCoachObject result) {
        Result = result;
    }
}
