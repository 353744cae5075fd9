/*
 * Holds the recommended course list; getData returns that list itself, or null when Data was never
 * filled.
 */
package com.example.zhagnkongISport.util.RecommendCourseAndCoach;

import java.util.ArrayList;

/**
 * The recommended courses (Result.Resource of Get_Index_PageView).
 */
public class RecommendCourseData
{
    private ArrayList<RecommendCourseMessage> Data;

    public ArrayList<RecommendCourseMessage> getData() {
        return Data;
    }
}
