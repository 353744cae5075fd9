/*
 * Groups the photos of one activity or invitation under its ActiveId.
 */
package com.example.zhagnkongISport.util.activitesphoto;

import com.example.zhagnkongISport.util.ActivityPhotoUrl;

import java.util.ArrayList;

public class ActivitesPhotoDataBean
{
    public String ActiveId;     //活动/招约id
    /**
     * Starts as an empty list, so getData on a new instance is not null; setData can replace it
     * with any list, including null.
     */
    public ArrayList<ActivityPhotoUrl> Data = new  ArrayList<ActivityPhotoUrl>();  //活动/招约 照片s

    public String getActiveId() {
        return ActiveId;
    }

    public void setActiveId(String activeId) {
        ActiveId = activeId;
    }

    public ArrayList<ActivityPhotoUrl> getData() {
        return Data;
    }

    public void setData(ArrayList<ActivityPhotoUrl> data) {
        Data = data;
    }
}
