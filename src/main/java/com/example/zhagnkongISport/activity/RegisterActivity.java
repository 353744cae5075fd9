/*
 * Collects a phone number, password, nickname and SMS verification code for sign-up, then hands
 * them to ChooseRoleActivity. The get-code button checks the phone and password, starts a
 * 60-second countdown and requests a code through DataAccessFactory. Its listener records the
 * phone, the password and the code string the server returns. The next button proceeds only when
 * the current inputs match those recorded values, then asks the server to check the nickname; that
 * reply builds a RegisterDataBean and opens the next screen. Taps outside the focused text field
 * hide the keyboard, and lifecycle hooks report page statistics and push state.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.RegisterDataBean;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {
    private EditText userId, nickname, passWord;
    private ImageView backBut;
    private TextView getCodeBut;
    private Button nextBut;
    /**
     * Counts down 60 seconds in 1-second ticks after a code request, keeping the get-code button
     * unclickable until it finishes or is cancelled.
     */
    private CountDownTimer mCountDownTimer;// 倒计时对象
    private EditText verificationCode;
    private String iphone;//手机号码
    private String password;//密码
    private String code;//验证码
    private String usernick;//昵称
    /**
     * Set only when the server accepts a code request (Code 0); the next button requires both
     * values to be non-empty and equal to the current inputs.
     */
    private String RequestIphone = "";//获取验证码的手机号
    private String RequestPassword = "";//获取验证码的密码
    private DataAccessFactory dataAccessFactory = new DataAccessFactory();
    private JSONObject JSON;
    private LoadDataListener loadListener;//获取验证码的Listener
    private String data;
    /**
     * Holds whatever the server put in "Result" on the last code request, including on error
     * replies; the next button compares the typed code against it.
     */
    private String Verify_Code = "";//验证码

    /**
     * Stores the listener later passed to Send_Verify_Code; initView sets it before any click can
     * trigger a request.
     */
    private void setLoadDataComplete(LoadDataListener dataComplete) {
        this.loadListener = dataComplete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        initView();
    }

    /**
     * Builds the timer, binds views and click handling, and installs the code-request listener and
     * the text watchers. The click listener field is already set here, because field initializers
     * run at construction, before onCreate.
     */
    private void initView() {
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeBut.setClickable(false);//设置按钮不可点击
                // Shows whole seconds left; for example, 59000 ms remaining displays "59".
                getCodeBut.setText(millisUntilFinished / 1000 + "");
                iphone = userId.getText().toString();
            }

            @Override
            public void onFinish() {
                getCodeBut.setClickable(true);
                getCodeBut.setText(R.string.getCode);
            }
        };
        verificationCode = (EditText) findViewById(R.id.verificationCode);
        backBut = (ImageView) findViewById(R.id.backBut);
        getCodeBut = (TextView) findViewById(R.id.getCodeBut);
        nextBut = (Button) findViewById(R.id.nextBut);
        backBut.setOnClickListener(onClickListener);
        getCodeBut.setOnClickListener(onClickListener);
        nextBut.setOnClickListener(onClickListener);
        userId = (EditText) findViewById(R.id.userId);
        nickname = (EditText) findViewById(R.id.nickname);
        passWord = (EditText) findViewById(R.id.passWord);
        setLoadDataComplete(new LoadDataListener() {
            @Override
            public void loadComplete(String RequestAPI, String RequestParams, M_Date m_date, boolean IsNewData) {
                if (m_date != null) {
                    data = m_date.getParams();
                    JSON = JsonUtils.Str2Json(data);
                    try {
                        int ResultCode = JSON.getInt("Code");
                        Verify_Code =  JSON.getString("Result");
                        System.out.print("<<<<<<<<<<" + ResultCode);
                        // Code 0 snapshots the trimmed phone and password as they are when the
                        // reply arrives, not when the request was sent.
                        if (ResultCode == 0) {
                            RequestIphone = userId.getText().toString().trim();//获取此时手机号码
                            RequestPassword = passWord.getText().toString().trim();//获取此时输入的密码
                        } else if (ResultCode == 20301) {//手机号码已注册
                            Toast.makeText(RegisterActivity.this, "此手机号码已注册，如忘记密码请点击找回密码", Toast.LENGTH_SHORT).show();
                        } else {//这里是程序处理失败的逻辑
                            // Any other code stops the countdown and re-enables the button at once
                            // so the user can retry.
                            mCountDownTimer.cancel();
                            getCodeBut.setClickable(true);
                            Toast.makeText(RegisterActivity.this, "手机号码有误，请重新输入!!!", Toast.LENGTH_SHORT).show();
                            getCodeBut.setText(R.string.getCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//接口调取失败的处理逻辑
                    Toast.makeText(RegisterActivity.this, "获取验证码失败，检查您的网络连接是否正常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns only when the trimmed length is exactly 12. A 13th character passes this
                // check, and the get-code and next checks are what reject it.
                if (passWord.getText().toString().trim().length() == 12) {
                    Toast.makeText(RegisterActivity.this, "密码长度最不能大于12位字符", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        verificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 监听事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id: back closes the screen, get-code requests an
            // SMS code, and next validates and checks the nickname.
            switch (v.getId()) {
                case R.id.backBut:
                    finish();
                    break;
                case R.id.getCodeBut:
                    // Replaces the shared factory on every code request; the next branch reuses
                    // whichever instance was created last.
                    dataAccessFactory = new DataAccessFactory();
                    iphone = userId.getText().toString().trim();
                    if (iphone.length() == 0) {
                        Toast.makeText(RegisterActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rejects numbers shorter than 11 characters; longer numbers are not rejected
                    // here.
                    if (iphone.length() < 11 && iphone.length() > 0) {
                        Toast.makeText(RegisterActivity.this, "手机号码不合法，请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Passwords must be 6 to 12 trimmed characters; for example, a length of 5 or
                    // 13 shows the toast and sends nothing.
                    if (!((passWord.getText().toString().trim().length() >= 6) &&
                            (passWord.getText().toString().trim().length() <= 12))) {
                        Toast.makeText(RegisterActivity.this, "密码长度不能小于6位字符或大于12位字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The countdown starts before the request is sent, so the button is locked
                    // while the reply is pending.
                    mCountDownTimer.start();//倒计时开始执行
                    // Request parameters are a JSON array of the phone followed by
                    // Constant.REGISTER, serialized to a string.
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(userId.getText().toString().trim());//phone
                    jsonArray.put(Constant.REGISTER);
                    String params = jsonArray.toString();//参数
                    dataAccessFactory.Send_Verify_Code(RegisterActivity.this, 0, "Send_Verify_Code", params, loadListener);//访问接口返回数据
                    break;
                case R.id.nextBut:
                    iphone = userId.getText().toString().trim();
                    password = passWord.getText().toString().trim();
                    code = verificationCode.getText().toString().trim();
                    usernick = nickname.getText().toString().trim();
                    if (iphone.equals("")) {
                        Toast.makeText(RegisterActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (iphone.length() < 11) {
                        Toast.makeText(RegisterActivity.this, "手机号码有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (password.equals("")) {
                        Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reads the EditText's own length, which counts untrimmed characters, unlike
                    // the trimmed password used in the other checks.
                    if (passWord.length() < 6) {
                        Toast.makeText(RegisterActivity.this, "密码不能小于六位字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (code.equals("")) {
                        Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both values must come from a successful code request; the next two checks
                    // then require the same phone and password that were used then.
                    if (RequestIphone.equals("") || RequestPassword.equals("")) {
                        Toast.makeText(RegisterActivity.this, "此手机号暂未获取验证码，请先获取验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!RequestIphone.equals(iphone)) {
                        Toast.makeText(RegisterActivity.this, "手机号与获取验证码手机号不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!RequestPassword.equals(password)) {
                        Toast.makeText(RegisterActivity.this, "密码与获取验证码密码不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Compares the typed code with the string the server returned, with no further
                    // server call for the code.
                    if (!Verify_Code.equals(code)) {
                        Toast.makeText(RegisterActivity.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (usernick.equals("")){//用户昵称不能为空
                        Toast.makeText(RegisterActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //进行昵称检测
                    JSONArray jsonArrayCheckNick = new JSONArray();
                    jsonArrayCheckNick.put(usernick);
                    // Only a successful nickname check moves on; the result arrives in
                    // Check_Member_Nick_loadListener, which reads the phone, password, code and
                    // nickname fields set above.
                    dataAccessFactory.Check_Member_Nick(RegisterActivity.this,0,"Check_Member_Nick",jsonArrayCheckNick.toString(),Check_Member_Nick_loadListener);
                    break;
            }

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the soft keyboard if the tap falls outside the focused
        // EditText, then dispatches the event normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特列除外）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Other actions go to the window first and fall back to onTouchEvent when nothing
            // consumes them.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断点击位置是否在当前输入框之外，是则需要隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for a focused EditText tapped outside its bounds; a null or
        // non-EditText view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons treat the edges as outside. For example, a field at (100,200)
            // sized 300x50 keeps taps in x 101–399 and y 201–249; a tap at (100,220) hides the
            // keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same "RegisterScreen" name, so
        // the two calls stay paired.
        MobclickAgent.onPageStart("RegisterScreen");//统计页面
        MobclickAgent.onResume(this);//页面统计
        JPushInterface.onResume(this);//极光推送
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("RegisterScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks no longer touch the views after the activity is
        // destroyed.
        mCountDownTimer.cancel();
    }

    /**
     * Handles the nickname-check reply. Code 0 packs the collected fields into a serializable bean
     * and starts ChooseRoleActivity; any other code shows the server's "Result" text. A null reply
     * shows nothing.
     */
    private LoadDataListener Check_Member_Nick_loadListener = new LoadDataListener() {
        @Override
        public void loadComplete(String RequestAPI, String RequestParams, M_Date m_date, boolean IsNewData) {
            if(m_date != null)
            {
                String data1 = m_date.getParams();
                JSON = JsonUtils.Str2Json(data1);
                try
                {
                    int Code = JSON.getInt("Code");//Code=0表示查询成功否则失败
                    if(Code == 0)
                    {
                        // This activity is not finished, so back from the role screen returns here
                        // with the inputs intact.
                        Intent intent = new Intent(RegisterActivity.this, ChooseRoleActivity.class);
                        RegisterDataBean registerDataBean = new RegisterDataBean();
                        registerDataBean.setPassword(password);
                        registerDataBean.setCode(code);
                        registerDataBean.setIphone(iphone);
                        registerDataBean.setUserNick(usernick);
                        Bundle bundle = new Bundle();
                        // ChooseRoleActivity must read the extra under the key "registerDataBean".
                        bundle.putSerializable("registerDataBean", registerDataBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(RegisterActivity.this, JSON.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    };
}
