/*
 * Holds one user's base profile as mutable public fields with plain accessors: member id,
 * nickname, head photo, remark, sex and role codes, integer tags, and a nested UserBaseInfoThird.
 * Nothing is validated, so unset fields keep Java defaults: 0 for numbers, null for objects.
 */
package com.example.zhagnkongISport.util.update_user_base_info;

public class UserBaseInfoSecond {
    public long MemberId;
    public String UserNick;
    public String HeadPhoto;
    public String Remark;
    public int UserSex;
    public int Role;
    public int[] Tags;
    public UserBaseInfoThird Info;

    public long getMemberId() {
        return MemberId;
    }

    public void setMemberId(long memberId) {
        MemberId = memberId;
    }

    public String getUserNick() {
        return UserNick;
    }

    public void setUserNick(String userNick) {
        UserNick = userNick;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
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

    /**
     * Returns the stored array itself, not a copy, so a caller's edits change this object too.
     */
    public int[] getTags() {
        return Tags;
    }

    public void setTags(int[] tags) {
        Tags = tags;
    }


}
