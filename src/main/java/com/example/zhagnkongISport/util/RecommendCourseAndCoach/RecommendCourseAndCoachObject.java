/*
 * Pairs the recommended course data (Resource) with the recommended coach data (Cocah). Both
 * fields are private, start as null, and are set and read only through accessors.
 */
package com.example.zhagnkongISport.util.RecommendCourseAndCoach;

public class RecommendCourseAndCoachObject
{
    private RecommendCourseData Resource;
    private RecommendCoachData Cocah;

    public RecommendCourseData getResource() {
        return Resource;
    }

    public void setResource(RecommendCourseData resource) {
        Resource = resource;
    }

    public RecommendCoachData getCocah() {
        return Cocah;
    }

    public void setCocah(RecommendCoachData cocah) {
        Cocah = cocah;
    }
}
