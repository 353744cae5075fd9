/*
 * Describes one member as returned in the member info list: id, nickname, photo, sex, signature,
 * tags, role and, for coaches, the detail object in Info. Each value is a public field with a
 * matching getter and setter.
 */
package com.example.zhagnkongISport.util.mebmberinfo;

public class MebmberMessageDataFirst
{
    /**
     * Defaults to 0 when never set, which is neither of the two values listed.
     */
    public int Role;   //判断是否是教练，若是，这个返回结果是3,若不是就是1

    public long MemberId;      //用户id
    public String UserNick;         //用户的昵称
    public String HeadPhoto;        //头像的URl
    public int UserSex;             //性别，0保密， 1男 ，2女
    public String Remark;
    /**
     * The array is passed by reference in both accessors, so editing its elements changes this
     * member's tags.
     */
    public int[] Tags;

    /**
     * Code that reads fields of getInfo() has to test it for null first, since non-coach members
     * carry none.
     */
    public MebmberMessageDataSecond Info;   //用户的详细信息，若不是教练是没有的,value是null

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

    public MebmberMessageDataSecond getInfo() {
        return Info;
    }

    public void setInfo(MebmberMessageDataSecond info) {
        Info = info;
    }



}
