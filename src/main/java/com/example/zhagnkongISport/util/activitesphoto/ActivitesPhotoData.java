/*
 * Activity photo wall response: an integer Code and a list of per-activity photo groups.
 */
package com.example.zhagnkongISport.util.activitesphoto;

import java.util.ArrayList;

//活动照片墙数据
public class ActivitesPhotoData
{
    public int Code;
    public ArrayList<ActivitesPhotoDataBean> Result;
}
