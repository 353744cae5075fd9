/*
 * Describes one comment or reply: who wrote it, which venue it belongs to, its text, its time and
 * its type. Every value is a public field that also has a plain getter and setter, so either route
 * reads the same data.
 */
package com.example.zhagnkongISport.util.OrganaztionComment;

public class OrganaztionCommentSecond
{
    //知道评论内容即可

    public String HeadPhoto;   //评论者头像
    public String UserNick;  //评论者昵称
    /**
     * Role and Sex are ints, so they read as 0 when never set.
     */
    public int Role;   //评论者-用户权限
    public int Sex;    //评论者-性别
    /**
     * The commenter's id is text while MemberID below is a long, so comparing the two needs a
     * conversion first.
     */
    public String Id;  //评论者的id
    public String VenueID;     //机构 ID
    public String Message;     //评论内容

    /**
     * Kept as the raw string; nothing here parses or checks its format.
     */
    public String Addtime;     //评论时间
    public long MemberID;      //被回复人id
    /**
     * This class defines no constants for the possible Type values, so what each number means is
     * not fixed here.
     */
    public int Type;           //评论/回复类型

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

    public int getRole() {
        return Role;
    }

    public void setRole(int role) {
        Role = role;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getVenueID() {
        return VenueID;
    }

    public void setVenueID(String venueID) {
        VenueID = venueID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String addtime) {
        Addtime = addtime;
    }

    public long getMemberID() {
        return MemberID;
    }

    public void setMemberID(long memberID) {
        MemberID = memberID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
