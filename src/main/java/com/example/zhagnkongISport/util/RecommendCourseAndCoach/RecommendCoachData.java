/*
 * Holds the recommended coach list; getData returns that list itself, or null when Data was never
 * filled.
 */
package com.example.zhagnkongISport.util.RecommendCourseAndCoach;

import java.util.ArrayList;

/**
 * The recommended coaches (Result.Cocah of Get_Index_PageView).
 */
public class RecommendCoachData
{
    private ArrayList<RecommendCoachMessage> Data;

    public ArrayList<RecommendCoachMessage> getData() {
        return Data;
    }
}
