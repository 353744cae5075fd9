/*
 * Carries a list of OrganaztionCommentSecond entries in the public Data field, which stays null
 * until assigned.
 */
package com.example.zhagnkongISport.util.OrganaztionComment;

import java.util.ArrayList;

public class OrganaztionCommentBeanFirst
{
    public ArrayList<OrganaztionCommentSecond> Data;
}
