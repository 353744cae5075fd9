/*
 * Holds the four display strings for one sport invitation item: cover image URL, time, sign-up
 * count and title. Fields have package access with plain getters and setters.
 */
package com.example.zhagnkongISport.util.SportCalledBean;

public class SportCalledBean
{
    String imgUri;  //封面图url
    String sportTime;   //运动/游玩时间
    /**
     * The count is a string, so any arithmetic on it needs parsing first.
     */
    String readNum; //已报名/约人数
    String sportTitle;  //运动标题

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getSportTime() {
        return sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getSportTitle() {
        return sportTitle;
    }

    public void setSportTitle(String sportTitle) {
        this.sportTitle = sportTitle;
    }
}
