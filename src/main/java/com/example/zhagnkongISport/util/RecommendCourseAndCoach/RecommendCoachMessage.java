/*
 * Holds one recommended coach's profile: id, nickname, photo, role, sex, signature, tags and the
 * order details in Info. All fields are private and reached only through getters and setters, and
 * the class is marked Serializable.
 */
package com.example.zhagnkongISport.util.RecommendCourseAndCoach;

import java.io.Serializable;

public class RecommendCoachMessage implements Serializable
{
    /**
     * Stored as an int here.
     */
    private int MemberId;                //用户id
    private String UserNick;             //用户的昵称
    private String HeadPhoto;               //用户的头像
    private int Role;                      //用户的角色。1代表普通用户，2代表机构用户，3代表教练用户
    private int UserSex;     //用户的性别。
    /**
     * Serializing an instance with a non-null Info also requires the CoachInfo object to be
     * serializable.
     */
    private CoachInfo Info;             //用户接单的一些详细信息。
    private String Remark;             //用户的签名。
    /**
     * getTags and setTags pass the array reference itself, not a copy, so editing its elements
     * changes this object's tags.
     */
    private int[] Tags;

    public int[] getTags() {
        return Tags;
    }

    public void setTags(int[] tags) {
        Tags = tags;
    }

    public int getUserSex() {
        return UserSex;
    }

    public void setUserSex(int userSex) {
        UserSex = userSex;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int role) {
        Role = role;
    }

    public int getMemberId() {
        return MemberId;
    }

    public void setMemberId(int memberId) {
        MemberId = memberId;
    }

    public String getUserNick() {
        return UserNick;
    }

    public void setUserNick(String userNick) {
        UserNick = userNick;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public CoachInfo getInfo() {
        return Info;
    }

    public void setInfo(CoachInfo info) {
        Info = info;
    }
}
