/*
 * Lets a signed-in user change their password. The confirm button checks the old and new password
 * fields and compares a hash of the old one with the locally stored hash. Only then does it send
 * both plain values to the server through DataAccessFactory. A LoadDataListener kept in a field
 * handles the reply: on Code 0 it stores the new password's hash locally and closes the screen,
 * and otherwise it shows the server's Result text. Touch dispatch hides the soft keyboard when a
 * press lands outside the focused EditText, and resume/pause report page and session time to Umeng
 * and JPush.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码Activity
 * 
 */
public class EditPasswordActivitty extends Activity {

	private String data;
	private JSONObject JSON;
	private ImageView backBut, confirmBut;
	private EditText oldpassword, newpassWord,affirm_newpassWord;
	private long uid;
	private String oPass, nPass,affirmPass;
	private LoadDataListener loadListener;
	

	/**
	 * Stores the listener that the next Member_Change_Password call receives; the field is read
	 * when that call is made, so it must be set first.
	 */
	private void setLoadDataComplete(LoadDataListener dataComplete) {
		this.loadListener = dataComplete;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_password_activity);
		initView();
	}
	
	private void initView() {
		String id = LocalDataObj.GetUserLocalData("uid");
		// The stored uid is used both for hashing and for the request; if the stored value is not
		// a decimal number, Long.parseLong throws and onCreate fails.
		uid = Long.parseLong(id);
		backBut = (ImageView) findViewById(R.id.backBut);
		backBut.setOnClickListener(onClickListener);
		confirmBut = (ImageView) findViewById(R.id.confirmBut);
		confirmBut.setOnClickListener(onClickListener);
		oldpassword = (EditText) findViewById(R.id.oldpassword);
		newpassWord = (EditText) findViewById(R.id.newpassWord);
		
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.backBut:
				finish();
				break;
			case R.id.confirmBut:
				// Checks run in order and stop at the first failure: empty old password, old
				// password length outside 6..12 (for example "abc", 3 chars, fails), then empty
				// new password.
				if (oldpassword.getText().toString().trim().equals("") || oldpassword.getText().toString().trim() == null) {
					Toast.makeText(EditPasswordActivitty.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
				} else if (oldpassword.getText().toString().trim().length() < 6 || oldpassword.getText().toString().trim().length() > 12) {
					Toast.makeText(EditPasswordActivitty.this, "密码不能小于6个字符或大于12字符", Toast.LENGTH_SHORT).show();
				} else if (newpassWord.getText().toString().trim().equals("") || newpassWord.getText().toString().trim() == null) {
					Toast.makeText(EditPasswordActivitty.this, "请输入新密码", Toast.LENGTH_SHORT).show();
				} else if (!TextUtils.isEmpty(oldpassword.getText().toString().trim()) && !"".equals(oldpassword.getText().toString().trim())) {
					oPass = oldpassword.getText().toString().trim();
					// The old password is verified locally: PassHash(uid, oPass) must equal the
					// stored "pass" hash, otherwise no request is sent and the error toast below
					// is shown.
					if (LocalDataObj.PassHash(uid, oPass).equals(LocalDataObj.GetUserLocalData("pass"))) {
						 if (newpassWord.getText().toString().trim().length() < 6
								|| newpassWord.getText().toString().trim().length() > 12) {
							Toast.makeText(EditPasswordActivitty.this, "密码不能小于6个字符或大于12字符", Toast.LENGTH_SHORT).show();
						} else {
							// The new password was already checked to be 6..12 characters, so
							// nPass is always assigned here before being sent.
							if (!TextUtils.isEmpty(newpassWord.getText().toString().trim()) && !"".equals(newpassWord.getText().toString().trim()) ){
								nPass = newpassWord.getText().toString().trim();
							}
							DataAccessFactory DAF = new DataAccessFactory();
							// The listener is installed before the request so that loadListener is
							// non-null when passed to Member_Change_Password.
							setLoadDataComplete(new LoadDataListener() {

								@Override
								public void loadComplete(String workId,
										String interfaceClass, M_Date m_Date,
										boolean success) {
									// A null reply is ignored silently, with no toast and the
									// screen left open.
									if (m_Date != null) {
										data = m_Date.getParams();

										JSON = JsonUtils.Str2Json(data);
										try {
											if (JSON.getInt("Code") == 0) {
												// The local hash is replaced with the new password's
												// hash so the next local check at the top of this
												// handler matches the server's new password.
												LocalDataObj.SetUserLocalData(
														"pass", LocalDataObj.PassHash(uid, nPass));
												Toast.makeText(
														EditPasswordActivitty.this,
														"修改密码成功", Toast.LENGTH_SHORT)
														.show();
												finish();
											} else {
												Toast.makeText(
														EditPasswordActivitty.this,
														JSON.getString("Result"),
														Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}

								}
							});

							// The request body is a JSON array of the old and new passwords in
							// that order, e.g. ["abc123","xyz789"].
							JSONArray jsonArray = new JSONArray();
							jsonArray.put(oPass);
							jsonArray.put(nPass);
							String params = jsonArray.toString();
							DAF.Member_Change_Password(
									EditPasswordActivitty.this, uid,
									"Member_Change_Password", params, loadListener);
						}

					} else {
						Toast.makeText(EditPasswordActivitty.this, "旧密码错误",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};

	/**
	 * 输入法开启时，当点击输入框以外区域隐藏输入法 *
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		// Only a press (ACTION_DOWN) is tested for hiding the keyboard; other actions go to the
		// window first and fall back to onTouchEvent if it does not consume them.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// isShouldHideInput returns false for a null focus view, so v is non-null whenever
			// getWindowToken is called.
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			ret = getWindow().superDispatchTouchEvent(ev) ? true
					: onTouchEvent(ev);
		}
		return ret;
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * rectangle. For an EditText at left 40, top 200, width 600, height 100, a touch counts as
	 * inside when 40<x<640 and 200<y<300; points on the edge count as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	protected void onResume() {
		super.onResume();
		// The page-start event precedes the session resume; onPause ends the page before pausing
		// the session.
		MobclickAgent.onPageStart("EditPasswordScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		JPushInterface.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditPasswordScreen");
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

}
