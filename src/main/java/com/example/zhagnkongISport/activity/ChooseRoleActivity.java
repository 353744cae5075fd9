/*
 * Second registration step. It reads the RegisterDataBean from the intent, sets sex and role from
 * the radio buttons, and passes the bean on to UserChooseTagActivity.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.RegisterDataBean;

/**
 * 注册第二步: 选择性别和角色
 */
public class ChooseRoleActivity extends Activity {
	private RegisterDataBean registerDataBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_role_activity);
		registerDataBean = (RegisterDataBean) getIntent().getSerializableExtra("registerDataBean");
		findViewById(R.id.backBut).setOnClickListener(onClickListener);
		findViewById(R.id.nextBut).setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backBut:
				finish();
				break;
			case R.id.nextBut:
				// Only male_radio and member_radio are read. If either is unchecked, the value
				// falls to woman or coach respectively.
				boolean male = ((RadioButton) findViewById(R.id.male_radio)).isChecked();
				boolean member = ((RadioButton) findViewById(R.id.member_radio)).isChecked();
				registerDataBean.setUserSex(male ? Constant.UserSex_MALE : Constant.UserSex_WOMAN);
				registerDataBean.setRole(member ? Constant.NORMAL_USER : Constant.NORMAL_COACH);
				Intent intent = new Intent(ChooseRoleActivity.this, UserChooseTagActivity.class);
				// The bean travels as a serializable extra, carrying earlier steps' fields
				// forward. This screen is not finished, so back returns to it.
				intent.putExtra("registerDataBean", registerDataBean);
				startActivity(intent);
				break;
			}
		}
	};
}
