/*
 * Lets the user pick a fee type for a coach from three radio buttons, and offers buttons for
 * applying for certification or going on to the main screen. Picking "free" or "negotiable" calls
 * CustomAlert.editData with the fixed values "0" and "-1". Picking "paid" calls
 * CustomAlert.alertTips instead, with a new TextView. Back closes the screen.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.CustomAlert;
import com.umeng.analytics.MobclickAgent;

public class TeacherChooseTagActivity extends Activity{
	
	private Button applyBut,intoBut;  //申请       成为老师
	private RadioButton freeBut,discussBut,getPriceBut;  //免费      面议     有偿
	private RadioGroup myRadioGroup;
	private ImageView backBut;
	
	private Boolean changeGroup=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.teacher_choose_tag_activity);
		
		initView();
	}
	
	/**
	 * 初始化各视图控件
	 */
	private void initView() {
		backBut=(ImageView)findViewById(R.id.backBut);
		applyBut=(Button)findViewById(R.id.ApplyForBut);
		intoBut=(Button)findViewById(R.id.intoBut);
		myRadioGroup=(RadioGroup)findViewById(R.id.myRadioGroup);
		
		freeBut=(RadioButton)findViewById(R.id.freeBut);
		discussBut=(RadioButton)findViewById(R.id.discussBut);
		getPriceBut=(RadioButton)findViewById(R.id.getPriceBut);
		
		// The fee type picked is sent as the coach's price, as the edit-data price row does.
		myRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		
		backBut.setOnClickListener(onClickListener);
		applyBut.setOnClickListener(onClickListener);
		intoBut.setOnClickListener(onClickListener);
	}
	
	/**
	 * 各按钮的点击事件
	 */
	private View.OnClickListener onClickListener =new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Going on to the main screen or to the application screen starts it without finishing
			// this one, so back returns here.
			switch(v.getId()){
				case R.id.backBut:
					finish();
					break;
				case R.id.intoBut:
					Intent intent1=new Intent(TeacherChooseTagActivity.this,MainFragmentActivity.class);
					startActivity(intent1);
					break;
				case R.id.ApplyForBut:
					Intent intent=new Intent(TeacherChooseTagActivity.this,ApplyCertificationActivity.class);
					startActivity(intent);
					break;
			}
		}
		
	};
	
	/**
	 * 标签选择更改的监听
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener=new RadioGroup.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			System.out.println("<<<<<<<<"+group.getCheckedRadioButtonId());
			// A CustomAlert is built with this activity before its static methods are called; the
			// object itself is not kept.
			new CustomAlert(TeacherChooseTagActivity.this);
			switch(checkedId){
				case R.id.freeBut:
					// Free is sent as the value "0", under the title "收费标准" with a null second
					// argument.
					CustomAlert.editData("收费标准", null, "0");
					break;
				case R.id.discussBut:
					// Negotiable is sent as "-1".
					CustomAlert.editData("收费标准", null, "-1");
					break;
				case R.id.getPriceBut:
					// Paid is not given a fixed value; alertTips gets a new TextView that is not
					// part of this layout.
					CustomAlert.alertTips(new TextView(TeacherChooseTagActivity.this), "收费标准", null);
					break;
			}
		}
		
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reports its own page name, "TeacherChooseTagScreen", to analytics.
		MobclickAgent.onPageStart("TeacherChooseTagScreen");
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// Ends the same page name that onResume started, after telling JPush the screen has
		// paused.
		MobclickAgent.onPageEnd("TeacherChooseTagScreen");
		MobclickAgent.onPause(this);
	}
}
