/*
 * Holds one chat message record: its ids, sender member id, head image, text, add time and a type
 * string, each with a getter and setter.
 */
package com.example.zhagnkongISport.util.ChatMessage;

public class ChatMessageDataSecond {
	public String Addtime;
	public String HeadImg;
	public String Id;
	/**
	 * SendMemberId is a primitive long, so it reads 0 when never set, while the String fields stay
	 * null.
	 */
	public long SendMemberId;
	public String ChatId;
	public String Message;
	/**
	 * MsgType is kept as a String, so compare it with equals against "1" to "4", not with numbers.
	 */
	public String MsgType;// MsgType 1,聊天消息 2,活动消息 3,图片 4,短语音

	public String getMsgType() {
		return MsgType;
	}

	public void setMsgType(String msgType) {
		MsgType = msgType;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getChatId() {
		return ChatId;
	}

	public void setChatId(String chatId) {
		ChatId = chatId;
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

	public long getSendMemberId() {
		return SendMemberId;
	}

	public void setSendMemberId(long sendMemberId) {
		SendMemberId = sendMemberId;
	}
}
