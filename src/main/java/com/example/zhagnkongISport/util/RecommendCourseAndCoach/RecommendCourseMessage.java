/*
 * Describes one recommended course resource record: id, title, time added, sort position, resource
 * kind, and image and link addresses. Fields are private behind getters and setters, and the class
 * is Serializable.
 */
package com.example.zhagnkongISport.util.RecommendCourseAndCoach;

import java.io.Serializable;

public class RecommendCourseMessage implements Serializable
{
    private String Id;                  //记录id
    private String Title;               //记录名称
    private String Addtime;             //节点添加时间
    /**
     * Held as text, so sorting on the string itself would put "10" before "9"; an increasing
     * numeric order needs the value parsed first.
     */
    private String ShowOrder;           //记录排序号（递增排序）
    /**
     * An int, so an unset value reads as 0, which is not one of the listed kinds.
     */
    private int SiteID;                //资源分类（1图片，2链接，3视频）
    /**
     * The list cover is kept apart from ViewImage, which holds the picture link.
     */
    private String SmallImage;          //列表封面
    private String ViewImage;           //图片链接
    /**
     * Stored only as a string; nothing here checks that it is a valid address.
     */
    private String Visit_Url;           //访问链接

    public String getSmallImage() {
        return SmallImage;
    }

    public void setSmallImage(String smallImage) {
        SmallImage = smallImage;
    }

    public String getViewImage() {
        return ViewImage;
    }

    public void setViewImage(String viewImage) {
        ViewImage = viewImage;
    }

    public String getVisit_Url() {
        return Visit_Url;
    }

    public void setVisit_Url(String visit_Url) {
        Visit_Url = visit_Url;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String addtime) {
        Addtime = addtime;
    }

    public String getShowOrder() {
        return ShowOrder;
    }

    public void setShowOrder(String showOrder) {
        ShowOrder = showOrder;
    }

    public int getSiteID() {
        return SiteID;
    }

    public void setSiteID(int siteID) {
        SiteID = siteID;
    }
}
