package com.example.zhagnkongISport.util.coachinfo;

import java.util.ArrayList;

/**
 * One page of coaches (Result of Get_Cocah_List_View and Get_Cocah_View_From_Venue).
 */
public class CoachMessageDataFirst
{
    public int PageSize;
    public int PageCount;
    public int DataCount;
    public int PageIndex;
    /**
     * This page's coaches; null until filled.
     */
    public ArrayList<CoachMessageDataSecond> Data;

    public int getPageCount() {
        return PageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }
}
