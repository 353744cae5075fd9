/*
 * Carries a user's profile as public fields with get/set pairs: member id, nickname, head photo,
 * remark, sex and role codes, integer tags and a nested UserInfoThird. Its fields match
 * UserBaseInfoSecond one for one, but it is a separate type, so values must be copied across field
 * by field.
 */
package com.example.zhagnkongISport.util.userinfo;

public class UserInfoSecond {
    public long MemberId;
    public String UserNick;
    public String HeadPhoto;
    public String Remark;
    public int UserSex;
    public int Role;
    public int[] Tags;
    public UserInfoThird Info;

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

    public String getUserNick() {
        return UserNick;
    }

    public void setUserNick(String userNick) {
        UserNick = userNick;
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

    public int[] getTags() {
        return Tags;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show through getTags.
     */
    public void setTags(int[] tags) {
        Tags = tags;
    }

    public long getMemberId() {
        return MemberId;
    }

    public void setMemberId(long memberId) {
        MemberId = memberId;
    }


}
