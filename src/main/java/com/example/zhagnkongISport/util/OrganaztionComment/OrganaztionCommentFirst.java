package com.example.zhagnkongISport.util.OrganaztionComment;

/**
 * One page of a venue's comments (Result of Get_Venue_Message_v2). The paging sits here, the rows
 * in Message.Data; the Member map is read with org.json.
 */
public class OrganaztionCommentFirst
{
    public int PageSize;
    public int PageCount;
    public int DataCount;
    public int PageIndex;
    /**
     * Rows come from Message; paging is read from this level only.
     */
    public OrganaztionCommentBeanFirst Message;

    public int getPageCount() {
        return PageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }
}
