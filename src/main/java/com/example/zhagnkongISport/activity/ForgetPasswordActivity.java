/*
 * Resets a password by phone number, a verification code and a new password. The get-code button
 * validates the phone and password fields and starts a 60-second countdown. On the countdown's
 * first tick it sends one Send_Verify_Code request, and onFinish re-enables the button. The
 * confirm button validates all three fields and sends them with Member_Find_Password. Both
 * requests deliver their reply through the same loadListener field, which each request replaces
 * just before it is sent. The keyboard-hiding touch logic and the analytics calls match the
 * change-password screen.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
 * 找回密码Activity
 * 
 * 
 */
public class ForgetPasswordActivity extends Activity {

	private String data;
	private JSONObject JSON;
	private ImageView backBut;
	private EditText userId, passWord, verificationCode;
	private Button confirmBut;
	private TextView getCodeBut;
	private long uid;
	private String iphone, password, code;
	private LoadDataListener loadListener;
	/**
	 * Drives both the button label and the verification request; it is created in initView, so the
	 * click handler and onDestroy depend on initView having run.
	 */
	private CountDownTimer mCountDownTimer;
	/**
	 * Set on the first tick of a countdown after its request is sent, and cleared in onFinish, so
	 * each countdown sends at most one code request.
	 */
	private boolean verifyCodeSent;

	/**
	 * Installs the listener read by the next DataAccessFactory call; the code request and the
	 * reset request each set their own listener just before calling.
	 */
	private void setLoadDataComplete(LoadDataListener dataComplete) {
		this.loadListener = dataComplete;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_passwaord);
		initView();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.backBut:
				finish();
				break;
			case R.id.getCodeBut:
				iphone = userId.getText().toString().trim();
				// An empty phone and a phone of 1..10 characters are rejected. The password-length
				// check applies only when the phone is exactly 11 characters, so a longer phone
				// starts the countdown without it.
				if (iphone.length() == 0) {
					Toast.makeText(ForgetPasswordActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if (iphone.length() < 11 && iphone.length() > 0) {
					Toast.makeText(ForgetPasswordActivity.this, "手机号码不合法，请重新输入", Toast.LENGTH_SHORT).show();
					return;
				} else if (passWord.getText().toString().trim().length() < 6 && userId.getText().toString().trim().length() == 11) {
					Toast.makeText(ForgetPasswordActivity.this, "密码长度不能小于6位字符", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Starting the timer fires the first onTick promptly, and that tick sends the
					// verification request.
					mCountDownTimer.start();
				}

				break;
			case R.id.confirmBut:
				// Validation order: phone empty, phone shorter than 11, password empty, password
				// outside 6..12, code empty, code not all digits. The first failure shows its
				// toast and nothing is sent.
				if (userId.getText().toString().trim().equals("") || userId.getText().toString().trim() == null) {
					Toast.makeText(ForgetPasswordActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				} else if (userId.getText().toString().trim().length() < 11 && userId.getText().toString().trim().length() > 0) {
					Toast.makeText(ForgetPasswordActivity.this, "手机号码不合法，请重新输入", Toast.LENGTH_SHORT).show();
				} else if (passWord.getText().toString().trim().equals("") || passWord.getText().toString().trim() == null) {
					Toast.makeText(ForgetPasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (passWord.getText().toString().trim().length() < 6
						|| passWord.getText().toString().trim().length() > 12) {
					Toast.makeText(ForgetPasswordActivity.this, "密码长度不能小于6位字符或大于12位字符", Toast.LENGTH_SHORT).show();
				} else if (verificationCode.getText().toString().trim().equals("")
						|| verificationCode.getText().toString().trim() == null) {
					Toast.makeText(ForgetPasswordActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!verificationCode.getText().toString().trim().matches("[0-9]+")) {
					Toast.makeText(ForgetPasswordActivity.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
				} else {
					JSONArray jsonArray = new JSONArray();

					// By this point every field has passed validation, so all three assignments
					// run and the null/empty guard below always holds.
					if (!TextUtils.isEmpty(userId.getText().toString().trim())
							&& verificationCode.getText().toString().trim().matches("[0-9]+")) {
						iphone = userId.getText().toString().trim();
					}
					if (!TextUtils.isEmpty(passWord.getText().toString().trim())) {
						password = passWord.getText().toString().trim();
					}
					if (!TextUtils.isEmpty(verificationCode.getText().toString().trim())
							&& verificationCode.getText().toString().trim().matches("[0-9]+")) {
						code = verificationCode.getText().toString().trim();
					}

					if (!"".equals(iphone) && !"".equals(password) && !"".equals(code) && iphone != null && password != null
							&& code != null) {
						// The body is a JSON array in the order phone, new password, code.
						jsonArray.put(iphone);
						jsonArray.put(password);
						jsonArray.put(code);
						String params = jsonArray.toString();
						DataAccessFactory DAF = new DataAccessFactory();
						setLoadDataComplete(new LoadDataListener() {

							@Override
							public void loadComplete(String workId, String interfaceClass, M_Date m_Date, boolean success) {
								if (m_Date != null) {
									data = m_Date.getParams();

									JSON = JsonUtils.Str2Json(data);
									try {
										int ResultCode = JSON.getInt("Code");
										String Result = JSON.getString("Result");
										// Code 0 closes the screen; any other code shows the
										// server's Result text and keeps the form open for another
										// try.
										if (ResultCode == 0) {
											Toast.makeText(ForgetPasswordActivity.this, "密码已找回", Toast.LENGTH_SHORT).show();
											finish();
										} else {
											Toast.makeText(ForgetPasswordActivity.this, Result, Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});

						// Sends the uid read from local storage in initView along with the params.
						DAF.Member_Find_Password(ForgetPasswordActivity.this, uid, "Member_Find_Password", params,
								loadListener);
					}
				}

				break;
			default:
				break;
			}
		}
	};

	private void initView() {
		String id = LocalDataObj.GetUserLocalData("uid");
		// If the stored uid is not a decimal number, Long.parseLong throws and the screen fails to
		// open.
		uid = Long.parseLong(id);
		backBut = (ImageView) findViewById(R.id.backBut);
		backBut.setOnClickListener(onClickListener);
		verificationCode = (EditText) findViewById(R.id.verificationCode);
		getCodeBut = (TextView) findViewById(R.id.getCodeBut);
		confirmBut = (Button) findViewById(R.id.confirmBut);
		confirmBut.setOnClickListener(onClickListener);
		getCodeBut.setOnClickListener(onClickListener);
		userId = (EditText) findViewById(R.id.userId);
		// The password field is bound to the view with id newpassWord.
		passWord = (EditText) findViewById(R.id.newpassWord);
		// A 60000 ms countdown ticks every 1000 ms; the label shows whole seconds left, for
		// example 59000 ms gives "59".
		mCountDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The button stays unclickable for the whole countdown so a new countdown cannot
				// be started.
				getCodeBut.setClickable(false);
				getCodeBut.setText(millisUntilFinished / 1000 + "");
				// 每次倒计时只请求一次验证码
				if (verifyCodeSent) {
					return;
				}
				verifyCodeSent = true;
				// The phone is re-read here without trim, unlike in the click handler's check.
				iphone = userId.getText().toString();
				DataAccessFactory DAF = new DataAccessFactory();
				setLoadDataComplete(new LoadDataListener() {

					@Override
					public void loadComplete(String workId, String interfaceClass, M_Date m_Date, boolean success) {
						if (m_Date != null) {
							data = m_Date.getParams();

							JSON = JsonUtils.Str2Json(data);
							try {
								int ResultCode = JSON.getInt("Code");
								if (ResultCode == 0) {
									// On success the Result text is read but not shown, and the
									// countdown keeps running.
									JSON.getString("Result");
								} else {// 未发送验证码：停止倒计时并提示
									// cancel() alone does not invoke onFinish, so onFinish is
									// called directly to clear verifyCodeSent and restore the
									// button for a retry.
									mCountDownTimer.cancel();
									mCountDownTimer.onFinish();
									Toast.makeText(ForgetPasswordActivity.this, JSON.getString("Result"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(iphone);
				// The request body is the phone followed by the integer 2.
				jsonArray.put(2);
				String params = jsonArray.toString();
				DAF.Send_Verify_Code(ForgetPasswordActivity.this, uid, "Send_Verify_Code", params, loadListener);

			}

			@Override
			public void onFinish() {
				// Clearing the flag lets the next countdown send a fresh request.
				verifyCodeSent = false;
				getCodeBut.setClickable(true);
				getCodeBut.setText(R.string.getCode);
			}
		};

	}

	/**
	 * 输入法开启时，当点击输入框以外区域隐藏输入法 *
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// A null or non-EditText focus view yields false, so v is non-null whenever its window
			// token is used.
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			ret = getWindow().superDispatchTouchEvent(ev) ? true : onTouchEvent(ev);
		}
		return ret;
	}

	/**
	 * Same rule as the change-password screen: true only when an EditText has focus and the touch
	 * lies strictly outside its window rectangle.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ForgetPasswordScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		JPushInterface.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd("ForgetPasswordScreen"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so no late tick updates views or sends a code request after the
		// activity is destroyed.
		mCountDownTimer.cancel();
	}

}
