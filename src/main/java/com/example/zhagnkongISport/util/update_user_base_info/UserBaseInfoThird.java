package com.example.zhagnkongISport.util.update_user_base_info;

import com.example.zhagnkongISport.util.userinfo.UserInfoThird;

/**
 * The member's details (Result.Info) in the Update_Member_Base_Info reply: the same keys as Login's.
 */
public class UserBaseInfoThird extends UserInfoThird {
}
