/*
 * Shows one chat, or the system messages, page by page, and sends new messages. RequestMessage
 * asks for a page, and LoadMessageListener merges it into messageData, sorts by add time, and
 * stores PageIndex and PageCount for the next pull-down. Sending posts [ChatId, text, "1"]. On
 * success, SendMessageListener appends the message locally instead of reloading. Loading and
 * sending share one CustomProgressDialog through startProgressDialog and stopProgressDialog.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.MyMessageTalkAdapter;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.customView.myRefresh.PtrDefaultHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrHandler;
import com.example.zhagnkongISport.customView.myRefresh.header.StoreHouseHeader;
import com.example.zhagnkongISport.util.ChatMessage.ChatMessageData;
import com.example.zhagnkongISport.util.ChatMessage.ChatMessageData2;
import com.example.zhagnkongISport.util.ChatMessage.ChatMessageDataFirst;
import com.example.zhagnkongISport.util.ChatMessage.ChatMessageDataSecond;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会话: the messages of one chat ("ChatId") with a send box, or the system messages when ChatId is
 * "SystemMessage". Pulling down loads the next, older page.
 */
public class MyMessage_ChildActivity extends Activity {

	/**
	 * Prefix joined to stored head photo names to form full image URLs.
	 */
	private static final String HeadHost = "http://img.example:8097/";
	private static final int PageSize = 20;
	private String ChatId, otherHeadImg;
	private long MyUserId;
	private boolean isSystem;
	/**
	 * Both stay 0 until the first page arrives, so a pull before then only ends the refresh.
	 */
	private int PageIndex, PageCount;
	private ArrayList<ChatMessageDataSecond> messageData = new ArrayList<ChatMessageDataSecond>();
	private MyMessageTalkAdapter adapter;
	private ListView listView;
	private PtrFrameLayout frame;
	private EditText messageEdit;
	private DataAccessFactory DAF = new DataAccessFactory();
	private Gson gson = new Gson();
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_child);
		ChatId = getIntent().getStringExtra("ChatId");
		otherHeadImg = getIntent().getStringExtra("otherHeadImg");
		// System mode is chosen by the ChatId value itself, and it hides the send box.
		isSystem = "SystemMessage".equals(ChatId);
		MyUserId = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("Title"));
		findViewById(R.id.backBut).setOnClickListener(onClickListener);
		findViewById(R.id.send_but).setOnClickListener(onClickListener);
		findViewById(R.id.send_layout).setVisibility(isSystem ? View.GONE : View.VISIBLE);
		messageEdit = (EditText) findViewById(R.id.message_edit);
		listView = (ListView) findViewById(R.id.message_list);
		adapter = new MyMessageTalkAdapter(this, messageData);
		listView.setAdapter(adapter);
		frame = (PtrFrameLayout) findViewById(R.id.message_ptr_frame);
		StoreHouseHeader header = new StoreHouseHeader(this);
		header.initWithStringArray(R.array.storehouse);
		frame.setHeaderView(header);
		frame.addPtrUIHandler(header);
		frame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// After page 2 of 5, a pull asks for page 3. After page 5, it only ends the
				// refresh.
				if (PageIndex < PageCount) {
					RequestMessage(PageIndex + 1);
				} else {
					frame.refreshComplete();
				}
			}
		});
		startProgressDialog("正在加载……");
		RequestMessage(1);
	}

	private void RequestMessage(int page) {
		JSONArray jsonArray = new JSONArray();
		if (isSystem) {
			// Order matters: system messages take [PageSize, page], while chats take [ChatId,
			// PageSize, page].
			jsonArray.put(PageSize);
			jsonArray.put(page);
			DAF.Get_System_Message(this, MyUserId, "1", "Get_System_Message", jsonArray.toString(), LoadMessageListener);
		} else {
			jsonArray.put(ChatId);
			jsonArray.put(PageSize);
			jsonArray.put(page);
			DAF.Get_Mail_Message_V2(this, MyUserId, "1", "Get_Mail_Message_V2", jsonArray.toString(), LoadMessageListener);
		}
	}

	/**
	 * Marks each message received or sent for MyMessageTalkAdapter and gives it a full head URL
	 * ("SystemHead" for system messages), then shows the list oldest first.
	 */
	private LoadDataListener LoadMessageListener = new LoadDataListener() {
		@Override
		public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
			// Both the progress dialog and the pull-down end for every reply, including failures.
			stopProgressDialog();
			frame.refreshComplete();
			if (m_date == null) {
				return;
			}
			ChatMessageDataFirst page;
			JSONObject members = null;
			if (isSystem) {
				ChatMessageData data = gson.fromJson(m_date.getParams(), ChatMessageData.class);
				page = data.Result;
			} else {
				ChatMessageData2 data = gson.fromJson(m_date.getParams(), ChatMessageData2.class);
				page = data.Result == null ? null : data.Result.getMessage();
				// The member map is turned back into JSON so each sender can be looked up by
				// "Key_" plus their id.
				members = data.Result == null ? null : JsonUtils.Str2Json(gson.toJson(data.Result.getMember()));
			}
			if (page == null || page.Data == null) {
				return;
			}
			// Page 1 replaces the list; later pages are added to it.
			if (page.PageIndex == 1) {
				messageData.clear();
			}
			for (ChatMessageDataSecond message : page.Data) {
				if (isSystem) {
					message.setMsgType(Constant.RECEIVE);
					message.setHeadImg("SystemHead");
				} else if (message.getSendMemberId() == MyUserId) {
					message.setMsgType(Constant.SEND);
					message.setHeadImg(HeadHost + LocalDataObj.GetUserLocalData("HeadPhoto"));
				} else {
					message.setMsgType(Constant.RECEIVE);
					JSONObject member = members == null ? null : members.optJSONObject("Key_" + message.getSendMemberId());
					// A non-empty otherHeadImg from the intent is used as-is for every received
					// message. Otherwise the sender's HeadPhoto gets HeadHost prepended, or the
					// URL is empty if the sender is unknown.
					message.setHeadImg(otherHeadImg != null && otherHeadImg.length() > 0 ? otherHeadImg
							: member == null ? "" : HeadHost + member.optString("HeadPhoto"));
				}
				messageData.add(message);
			}
			// Compares the Addtime text, which follows time order for fixed-width text such as
			// "yyyy-MM-dd HH:mm:ss", so the oldest message comes first.
			Collections.sort(messageData, new Comparator<ChatMessageDataSecond>() {
				@Override
				public int compare(ChatMessageDataSecond a, ChatMessageDataSecond b) {
					return a.getAddtime().compareTo(b.getAddtime());
				}
			});
			adapter.notifyDataSetChanged();
			if (page.PageIndex == 1) {
				// Only page 1 jumps to the newest message; older pages leave the selection alone.
				listView.setSelection(adapter.getCount() - 1);
			}
			PageIndex = page.PageIndex;
			PageCount = page.PageCount;
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.backBut:
					finish();
					break;
				case R.id.send_but:
					String text = messageEdit.getText().toString();
					// Whitespace-only text is not sent, but other text is sent untrimmed.
					if (text.trim().length() == 0) {
						return;
					}
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(ChatId);
					jsonArray.put(text);
					jsonArray.put("1");
					startProgressDialog("正在发送……");
					DAF.Send_Mail_Message(MyMessage_ChildActivity.this, MyUserId, "Send_Mail_Message", jsonArray.toString(),
							SendMessageListener);
					break;
			}
		}
	};

	/** A sent message is added at the bottom as the user's own. */
	private LoadDataListener SendMessageListener = new LoadDataListener() {
		@Override
		public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
			stopProgressDialog();
			JSONObject JSON = m_date == null ? null : JsonUtils.Str2Json(m_date.getParams());
			if (JSON == null) {
				Toast.makeText(MyMessage_ChildActivity.this, "发送失败，检查您的网络连接是否正常", Toast.LENGTH_SHORT).show();
			} else if (JSON.optInt("Code", -1) != 0) {
				Toast.makeText(MyMessage_ChildActivity.this, JSON.optString("Result"), Toast.LENGTH_SHORT).show();
			} else {
				ChatMessageDataSecond message = new ChatMessageDataSecond();
				message.setChatId(ChatId);
				message.setSendMemberId(MyUserId);
				// Params is the sent JSON array, so element 1 is the typed text; the reply body is
				// not used for the content.
				message.setMessage(JsonUtils.Str2JsonArray(Params).optString(1));
				message.setMsgType(Constant.SEND);
				message.setHeadImg(HeadHost + LocalDataObj.GetUserLocalData("HeadPhoto"));
				// Local time in the same text form the sort compares.
				message.setAddtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				messageData.add(message);
				adapter.notifyDataSetChanged();
				listView.setSelection(adapter.getCount() - 1);
				messageEdit.setText("");
			}
		}
	};

	private void startProgressDialog(String message) {
		// A new dialog is made only when none is open; an existing one keeps its earlier message.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage(message);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so the next start builds a dialog with its own message.
			progressDialog = null;
		}
	}
}
