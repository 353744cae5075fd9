/*
 * Holds one entry of a message list: member and sender ids, the chat id, last message text and
 * time, a message count, site id, head photo and user nickname. Each is a public field that also
 * has a getter and setter.
 */
package com.example.zhagnkongISport.util.MyMessageViewList;

public class MyMessageViewListDataSecond {

	/**
	 * MemberId and SendMemberId are primitive longs, so an unset id reads 0 rather than null.
	 */
	public long MemberId;
	public long SendMemberId;
	public String LastMessageTime;
	public String LastMessage;
	public String ChatId;
	/**
	 * MessageCount and SiteId are ints that read 0 when never set.
	 */
	public int MessageCount;
	public int SiteId;
	public String HeadPhoto;
	public String UserNick;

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

	public int getSiteId() {
		return SiteId;
	}

	public void setSiteId(int siteId) {
		SiteId = siteId;
	}

	public int getMessageCount() {
		return MessageCount;
	}

	public void setMessageCount(int messageCount) {
		MessageCount = messageCount;
	}

	public String getChatId() {
		return ChatId;
	}

	public void setChatId(String chatId) {
		ChatId = chatId;
	}

	public String getLastMessage() {
		return LastMessage;
	}

	public void setLastMessage(String lastMessage) {
		LastMessage = lastMessage;
	}

	public String getLastMessageTime() {
		return LastMessageTime;
	}

	public void setLastMessageTime(String lastMessageTime) {
		LastMessageTime = lastMessageTime;
	}

	public long getMemberId() {
		return MemberId;
	}

	public void setMemberId(long memberId) {
		MemberId = memberId;
	}

	public long getSendMemberId() {
		return SendMemberId;
	}

	public void setSendMemberId(long sendMemberId) {
		SendMemberId = sendMemberId;
	}

}
