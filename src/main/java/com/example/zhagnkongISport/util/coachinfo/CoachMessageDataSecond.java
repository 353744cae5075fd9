/*
 * Describes one coach member: id, nickname, photo, role, sex, signature, tags and extra details in
 * Info. Values are public fields, with getters and setters for all but Info, which is read and
 * written directly.
 */
package com.example.zhagnkongISport.util.coachinfo;

import java.io.Serializable;

public class CoachMessageDataSecond implements Serializable
{
    public long MemberId;      //用户id
    public String UserNick;         //用户的昵称
    public String HeadPhoto;        //头像的URl
    public int Role;                //角色 1是普通用户 2是机构 3是教练
    public int UserSex;             //性别，0保密， 1男 ，2女
    public String Remark;
    /**
     * getTags and setTags hand over the array itself, not a copy, so changes to its elements show
     * in this object.
     */
    public int[] Tags;
    /**
     * Because the class is Serializable, serializing an instance with a non-null Info also
     * requires CoachMessageDataThird to be serializable.
     */
    public CoachMessageDataThird Info;

    public int[] getTags() {
        return Tags;
    }

    public void setTags(int[] tags) {
        Tags = tags;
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

    public int getUserSex() {return UserSex;}

    public void setUserSex(int userSex) {
        UserSex = userSex;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int role) {
        Role = role;
    }

    public long getMemberId() {
        return MemberId;
    }

    public void setMemberId(long memberId) {
        MemberId = memberId;
    }
}
