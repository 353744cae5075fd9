package com.example.zhagnkongISport.util.update_user_base_info;

/**
 * The Update_Member_Base_Info reply: Code and the updated member in Result.
 */
public class UserBaseInfoFirst {
    public int Code;
    /**
     * Stays null when the reply carries no Result.
     */
    public UserBaseInfoSecond Result;
}
