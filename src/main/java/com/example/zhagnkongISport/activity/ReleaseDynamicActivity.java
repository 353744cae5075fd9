/*
 * Collects the fields of a new activity, checks the tag and begin time, and posts them with the
 * phone's current location through Send_Active. The tag arrives asynchronously: TagPopWindow
 * reports the chosen ids through TagHandler, which stores the first one in TagId. SendActive
 * refuses to send while TagId is still 0. A progress dialog covers the request. The listener
 * dismisses it, then either returns to MainFragmentActivity with "IsSuccess" set or shows the
 * server's message.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.customView.TagPopWindow;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布页面: publishes an activity (title, type 约/寻/陪, tag, begin time, remark) at the phone's place.
 */
public class ReleaseDynamicActivity extends Activity {

	private EditText titleEdit, beginTimeEdit, remarkEdit;
	private RadioGroup typeGroup;
	private LinearLayout tagLayout;
	private TextView tagText;
	private TagPopWindow tagPopWindow;
	/**
	 * 0 means no tag has been chosen yet; only TagHandler sets it.
	 */
	private int TagId;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_dynamic);
		titleEdit = (EditText) findViewById(R.id.title_edit);
		beginTimeEdit = (EditText) findViewById(R.id.begin_time_edit);
		remarkEdit = (EditText) findViewById(R.id.remark_edit);
		typeGroup = (RadioGroup) findViewById(R.id.type_group);
		((RadioButton) findViewById(R.id.type_appointment)).setText(Constant.SPORTS_TYPE_APPOINTMENT);
		((RadioButton) findViewById(R.id.type_look_for)).setText(Constant.SPORTS_TYPE_LOOK_FOR);
		((RadioButton) findViewById(R.id.type_accompany)).setText(Constant.SPORTS_TYPE_ACCOMPANY);
		tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
		tagText = (TextView) findViewById(R.id.tag_text);
		tagLayout.setOnClickListener(onClickListener);
		findViewById(R.id.release_but).setOnClickListener(onClickListener);
		findViewById(R.id.backBut).setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.backBut:
					finish();
					break;
				case R.id.tag_layout:
					if (tagPopWindow == null) {
						// The pop-up is built once and reused; each time it is shown it is handed
						// the tag label currently displayed.
						tagPopWindow = new TagPopWindow(v, ReleaseDynamicActivity.this, tagLayout, tagText, TagHandler);
					}
					tagPopWindow.showWindow(v, ReleaseDynamicActivity.this, tagText.getText().toString());
					break;
				case R.id.release_but:
					SendActive();
					break;
			}
		}
	};

	private Handler TagHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TagPopWindow.GET_SCREEN_TAG) {
				// Only the first selected id is kept, because the request sends a single tag id.
				TagId = ((int[]) msg.getData().getSerializable("tagIds"))[0];
			}
		}
	};

	private void SendActive() {
		String Title = titleEdit.getText().toString().trim();
		if (TagId == 0) {
			Toast.makeText(this, "请选择标签", Toast.LENGTH_SHORT).show();
			return;
		}
		String BeginTime;
		try {
			SimpleDateFormat typed = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Strict parsing rejects out-of-range fields such as month 13 or hour 25 instead of
			// rolling them over into the next unit.
			typed.setLenient(false);
			// The typed minute-precision time is written back out with seconds, e.g. a time part
			// of "18:30" becomes "18:30:00".
			BeginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(typed.parse(beginTimeEdit.getText().toString().trim()));
		} catch (ParseException e) {
			Toast.makeText(this, "请按“2015-06-03 18:30”的格式输入开始时间", Toast.LENGTH_SHORT).show();
			return;
		}
		// With no button checked, or with the appointment button checked, the type falls back to
		// Constant.APPOINTMENT.
		int Type = typeGroup.getCheckedRadioButtonId() == R.id.type_look_for ? Constant.SEEK
				: typeGroup.getCheckedRadioButtonId() == R.id.type_accompany ? Constant.ACCOMPANY : Constant.APPOINTMENT;
		MyApplication app = MyApplication.GetInstance();
		// Parameters are positional: title, type, tag, begin time, remark, country, province,
		// city, latitude, longitude.
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(Title);
		jsonArray.put(Type);
		jsonArray.put(TagId);
		jsonArray.put(BeginTime);
		jsonArray.put(remarkEdit.getText().toString());
		jsonArray.put("中国");
		jsonArray.put(app.Province);
		jsonArray.put(app.City);
		// JSONArray.put(double) throws JSONException for NaN or infinite values. In that case the
		// exception is only printed, and the array is sent as built so far.
		try {
			jsonArray.put(app.Latitude);
			jsonArray.put(app.Longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		startProgressDialog();
		new DataAccessFactory().Send_Active(this, Long.parseLong(LocalDataObj.GetUserLocalData("uid")), "Send_Active",
				jsonArray.toString(), Send_Active_Listener);
	}

	private LoadDataListener Send_Active_Listener = new LoadDataListener() {
		@Override
		public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
			stopProgressDialog();
			// A null reply or an unparsable body is reported as a network failure.
			JSONObject JSON = m_date == null ? null : JsonUtils.Str2Json(m_date.getParams());
			if (JSON == null) {
				Toast.makeText(ReleaseDynamicActivity.this, "发布失败，检查您的网络连接是否正常", Toast.LENGTH_SHORT).show();
			} else if (JSON.optInt("Code", -1) == 0) {
				Toast.makeText(ReleaseDynamicActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
				// The tab fragments reload in onResume while MainFragmentActivity's intent has it.
				Intent intent = new Intent(ReleaseDynamicActivity.this, MainFragmentActivity.class);
				intent.putExtra("IsSuccess", true);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(ReleaseDynamicActivity.this, JSON.optString("Result"), Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void startProgressDialog() {
		// The dialog is created lazily and set to null on dismissal, so each publish gets a fresh
		// one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在发布……");
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		// Does nothing when no dialog exists.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
