/*
 * Shows profile-editing dialogs (typed text, a birthday date picker, a pick-from-list choice) and
 * sends each confirmed value to the server. Every method uses the static context set by the
 * constructor, so a CustomAlert must be constructed before any static call. A confirm handler
 * updates the caller's TextView and then calls editData. editData builds a positional JSON array
 * from the new value plus the other UserData fields and posts it through DataAccessFactory to one
 * of three endpoints. The matching listener stores the returned fields with LocalDataObj, shows a
 * toast and closes the shared progress dialog.
 */
package com.example.zhagnkongISport.customView;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.ListPopupWindowAdapter;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.GetDateBolean;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.UserData;
import com.example.zhagnkongISport.util.update_user_base_info.UserBaseInfoFirst;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomAlert {
	/**
	 * Shared by all three listeners. startProgressDialog creates it lazily, and stopProgressDialog
	 * dismisses it and resets it to null, so stop calls after the first do nothing.
	 */
	private static CustomProgressDialog progressDialog = null;
	/**
	 * Static, so each new CustomAlert replaces the context that every dialog, toast and request
	 * uses, including listeners that run later.
	 */
	private static Context context;
	/**
	 * Replaced by buildChoicePopup on each tap of the choice row and dismissed by its item
	 * listener.
	 */
	private static ListPopupWindow mListPopupWindow;
	public CustomAlert(Context context1){
		context = context1 ;
	}
	/**
	 * mes is both the dialog title and the key that picks the field setup here and the request
	 * layout in editData. A title matching no branch gets an empty field with no limits.
	 */
	public static void alertTips(final TextView textview,final String mes,final UserData userData) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_imput_alert, null);
		final EditText input = (EditText) view.findViewById(R.id.input);
		if(mes.equals("昵称")){
			input.setText(textview.getText());
			// Nicknames are capped at 7 characters as typed.
			input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)}); 
		}else if(mes.equals("运动宣言")||mes.equals("特色课程")||mes.equals("我的优势")){
			input.setText(textview.getText());
		}else if(mes.equals("收费标准")){
			// Price starts empty with only a hint, and uses a datetime-class keyboard so digits
			// and a minus sign are easy to enter.
			input.setInputType(InputType.TYPE_CLASS_DATETIME);
			input.setHint("O代表免费，-1代表面议或金额");
		}else if(mes.equals("年龄")){
			input.setInputType(InputType.TYPE_CLASS_DATETIME);
			input.setText(textview.getText());
		}else if(mes.equals("授课方式")){
			input.setText(textview.getText());
		}else if(mes.equals("授课区域")){
			input.setText(textview.getText());
		}
		Dialog dialog = new AlertDialog.Builder(context).setTitle(mes)//设置对话框标题          
				.setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {//响应事件  
						// Accepts an optional minus and 1 to 9 digits, such as "120" or "-1". Nine
						// digits stay under Integer.MAX_VALUE, so the later parseInt cannot
						// overflow. On a failed check the hint is shown as a toast and nothing is
						// sent, but the AlertDialog button still closes the dialog.
						if(mes.equals("收费标准")&&!input.getText().toString().matches("-?\\d{1,9}")){
							Toast.makeText(context, input.getHint(), Toast.LENGTH_SHORT).show();
							return;
						}
						//点击之后更新数据
						startProgressDialog();
						// Maps the stored codes to labels: "0" shows 免费, "-1" shows 面议, and "80"
						// shows "80元/小时".
						if(mes.equals("收费标准")){
							if(input.getText().toString().equals("0")){
								textview.setText("免费");
							}else if(input.getText().toString().equals("-1")){
								textview.setText("面议");
							}else{
								textview.setText(input.getText()+"元/小时");
							}
						}else{
							textview.setText(input.getText());
						}
						// The raw input is sent, not the label shown in the view. For the price,
						// editData parses it with Integer.parseInt, which the check above lets pass.
						editData(mes, userData, input.getText().toString());
					}  
				}) .setNegativeButton("取消", null).create();
		dialog.show();
	}
	/**
	 * Builds a yyyy-MM-dd string from the picker and writes it into the TextView.
	 */
	public static void getDate(final TextView textView,final UserData userData){
		Builder dialog_dateSelect = new Builder(context);
		dialog_dateSelect.setTitle("请选择生日日期");
		final DatePicker datePicker = new DatePicker(context);
		dialog_dateSelect.setView(datePicker);
		dialog_dateSelect.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int year = datePicker.getYear();
				int month = datePicker.getMonth();
				int day = datePicker.getDayOfMonth();
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(year);
				// DatePicker months are zero-based, hence +1. For example, month 2, day 5 of 1990
				// becomes "1990-03-05", with month and day padded to two digits.
				if (month + 1 < 10)
					stringBuilder.append("-0" + (month + 1));
				else
					stringBuilder.append("-" + (month + 1));
				if (day < 10)
					stringBuilder.append("-0" + day);
				else
					stringBuilder.append("-" + day);
				textView.setText(stringBuilder.toString());
				// The dialog title is passed as the key. None of editData's branches tests this
				// string, and no progress dialog is opened here.
				editData("请选择生日日期", userData, stringBuilder.toString());
			}
		});
		dialog_dateSelect.setNegativeButton("取消", null);
		dialog_dateSelect.show();
	}

	/**
	 * The value comes from a popup list instead of typing. R.id.input is a read-only TextView that
	 * the popup fills and the confirm button sends.
	 */
	public static void chooseAlert(final TextView textView,final String mes,final UserData userData){
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_choose_alert, null);
		final TextView input = (TextView) view.findViewById(R.id.input);
		RelativeLayout choose_item_layout = (RelativeLayout)view.findViewById(R.id.choose_item_layout);
		if(mes.equals("收费标准")){
			input.setInputType(InputType.TYPE_CLASS_DATETIME);
		}else if(mes.equals("性别")){
			input.setText(textView.getText());
		}else if(mes.equals("执教年限")){
			input.setText(textView.getText());
		}
		Dialog dialog = new AlertDialog.Builder(context).setTitle(mes)//设置对话框标题          
				.setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {//响应事件  
						//点击之后更新数据
						startProgressDialog();
						if(mes.equals("执教年限")){
							textView.setText(input.getText());
						}else{
							textView.setText(input.getText());
						}
						// For 性别, the text is Constant.MALE or Constant.WOMAN, which editData maps
						// to a numeric sex code.
						editData(mes, userData, input.getText().toString());
					}  
				}) .setNegativeButton("取消", null).create();
		dialog.show();
		// Attached after show(). Each tap builds a fresh popup, anchors it to the tapped row and
		// shows it.
		choose_item_layout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				buildChoicePopup(input,mes);
			if (!mListPopupWindow.isShowing()) {
				//弹出选择框
				mListPopupWindow.setAnchorView(v);
				mListPopupWindow.show();
			}
				
			}
		});
	}
	/**
	 * Fills the list with "1" to "100" for 执教年限 or the two sex labels for 性别; any other title gets
	 * an empty list. The deprecated getDrawable and Display size calls are why the warning is
	 * suppressed.
	 */
	@SuppressWarnings("deprecation")
	private static void buildChoicePopup(final TextView textView,final String mes) {
		ArrayList<String> mArrayList= new ArrayList<String>();
		if(mes.equals("执教年限")){
			for(int i = 1;i<101;i++){
				mArrayList.add(""+i);
			}
		}else if(mes.equals("性别")){
			mArrayList.add(Constant.MALE);
			mArrayList.add(Constant.WOMAN);
		}
		mListPopupWindow = new ListPopupWindow(context);
		ListPopupWindowAdapter mListPopupWindowAdapter = new ListPopupWindowAdapter(mArrayList,context);
		mListPopupWindow.setAdapter(mListPopupWindowAdapter);
		mListPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		Drawable mDrawable_dismiss = context.getResources().getDrawable(
				R.drawable.main_item_bg);
		mListPopupWindow.setBackgroundDrawable(mDrawable_dismiss);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 获得屏幕的宽度和高度
		mListPopupWindow.setWidth(wm.getDefaultDisplay().getWidth()/2);
		mListPopupWindow.setHorizontalOffset(wm.getDefaultDisplay().getWidth()/5);
		mListPopupWindow.setVerticalOffset(5);
		mListPopupWindow
				.setHeight(wm.getDefaultDisplay().getHeight() / 3 );
		mListPopupWindow.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the chosen text from the row's R.id.item view and copies it into the
				// dialog's field, which the confirm button later sends.
				TextView textview = (TextView) view.findViewById(R.id.item);
				String num = textview.getText().toString();
				textView.setText(num);
				mListPopupWindow.dismiss();
				
			}
		});
	}
	/**
	 * Each branch fills one slot of a fixed-position array with editInfo and the other slots from
	 * userData. The layouts are: base info [remark, nickname, sex, tag ids], price [price], other
	 * info [age, teach years, teach method, teach area, address]. A mes matching no branch sends
	 * nothing.
	 */
	public static void editData(String mes,UserData userData,String editInfo){
		DataAccessFactory dataAccessFactory = new DataAccessFactory();
		// Long.parseLong throws NumberFormatException if the stored uid is not a number.
		long uid = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
		if(mes.equals("昵称")){
			 JSONArray jsonArray = new JSONArray();
			 JSONArray jsonArray2 = new JSONArray();
			 int[] tagId = userData.getTagId();
			 for(int i=0;i<tagId.length;i++){
				 jsonArray2.put(tagId[i]);
			 }
			 jsonArray.put(userData.getRemark());
			 jsonArray.put(editInfo);
			 jsonArray.put(userData.getSex());
			 jsonArray.put(jsonArray2);
			 String request = jsonArray.toString();
			 dataAccessFactory.Update_Member_Base_Info(context, uid, "Update_Member_Base_Info", request,Update_Member_Base_Info_Listener);
		}else if(mes.equals("性别")){
			 JSONArray jsonArray = new JSONArray();
			 JSONArray jsonArray2 = new JSONArray();
			 // Defaults to the male code when editInfo matches neither label.
			 int sex = Constant.UserSex_MALE;
			 int[] tagId = userData.getTagId();
			 for(int i=0;i<tagId.length;i++){
				 jsonArray2.put(tagId[i]);
			 }
			 if(editInfo.equals(Constant.MALE)){
				 sex = Constant.UserSex_MALE;
			 }else if(editInfo.equals(Constant.WOMAN)){
				 sex = Constant.UserSex_WOMAN;
			 }
			 jsonArray.put(userData.getRemark());
			 jsonArray.put(userData.getUserName());
			 jsonArray.put(sex);
			 jsonArray.put(jsonArray2);
			 String request = jsonArray.toString();
			 dataAccessFactory.Update_Member_Base_Info(context, uid, "Update_Member_Base_Info", request,Update_Member_Base_Info_Listener);
		}else if(mes.equals("收费标准")){
			 JSONArray jsonArray = new JSONArray();			 
			 // Throws NumberFormatException on empty or non-numeric input, which alertTips keeps
			 // from here; -1 and 0 pass as the codes for negotiable and free.
			 jsonArray.put(Integer.parseInt(editInfo));		
			 String request = jsonArray.toString();
			 dataAccessFactory.Update_Cocah_Price(context, uid, "Update_Cocah_Price", request,updatePriceListener);
		}else if(mes.equals("机构地址")){
			 JSONArray jsonArray = new JSONArray();			
			 jsonArray.put(userData.getAge());
			 jsonArray.put(userData.getTeachYears());
			 jsonArray.put(userData.getTeachMethod());
			 jsonArray.put(userData.getTeachArea());
			 jsonArray.put(editInfo);	
			 String request = jsonArray.toString();
			 dataAccessFactory.Update_Member_Info_Other(context, uid, "Update_Member_Info_Other", request,Update_Member_Info_Other_Listener);
		}else if(mes.equals("年龄")){
			 JSONArray jsonArray = new JSONArray();			
			 jsonArray.put(editInfo);
			 jsonArray.put(userData.getTeachYears());
			 jsonArray.put(userData.getTeachMethod());
			 jsonArray.put(userData.getTeachArea());
			 jsonArray.put(userData.getAdress());
			 String request = jsonArray.toString();
			 dataAccessFactory.Update_Member_Info_Other(context, uid, "Update_Member_Info_Other", request,Update_Member_Info_Other_Listener);
		}else if(mes.equals("授课方式")){
			JSONArray jsonArray = new JSONArray();			
			 jsonArray.put(userData.getAge());
			 jsonArray.put(userData.getTeachYears());
			 jsonArray.put(editInfo);
			 jsonArray.put(userData.getTeachArea());
			 jsonArray.put(userData.getAdress());	
			 String request = jsonArray.toString();
			 dataAccessFactory.Update_Member_Info_Other(context, uid, "Update_Member_Info_Other", request,Update_Member_Info_Other_Listener);
		}else if(mes.equals("授课区域")){
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(userData.getAge());
			jsonArray.put(userData.getTeachYears());
			jsonArray.put(userData.getTeachMethod());
			jsonArray.put(editInfo);
			jsonArray.put(userData.getAdress());
			String request = jsonArray.toString();			
			dataAccessFactory.Update_Member_Info_Other(context, uid, "Update_Member_Info_Other", request,Update_Member_Info_Other_Listener);
		}else if(mes.equals("执教年限")){
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(userData.getAge());
			jsonArray.put(editInfo);
			jsonArray.put(userData.getTeachMethod());
			jsonArray.put(userData.getTeachArea());
			jsonArray.put(userData.getAdress());
			String request = jsonArray.toString();			
			dataAccessFactory.Update_Member_Info_Other(context, uid, "Update_Member_Info_Other", request,Update_Member_Info_Other_Listener);
		}else if(mes.equals("运动宣言")||mes.equals("特色课程")||mes.equals("我的优势")){
			 JSONArray jsonArray = new JSONArray();
			 JSONArray jsonArray2 = new JSONArray();
			 int[] tagId = userData.getTagId();
			 for(int i=0;i<tagId.length;i++){
				 jsonArray2.put(tagId[i]);
			 }
			 jsonArray.put(editInfo);
			 jsonArray.put(userData.getUserName());
			 jsonArray.put(userData.getSex());
			 jsonArray.put(jsonArray2);
			 String request = jsonArray.toString();
			 dataAccessFactory.Update_Member_Base_Info(context, uid, "Update_Member_Base_Info", request,Update_Member_Base_Info_Listener);
		}
		
	}
    /**
     * On a new, successful reply, parses it with Gson into UserBaseInfoFirst and overwrites the
     * locally stored profile. On a failed reply, it shows the server's Result string as a toast.
     */
    private static LoadDataListener Update_Member_Base_Info_Listener = new LoadDataListener() {
		private String data;
		private JSONObject JSON;
		private UserBaseInfoFirst userBaseInfoFirst;
		private JSONArray jsonArray;
		public void loadComplete(String Name, String Params, M_Date data,boolean isNewData) {
			// For a null or cached reply, only the final stopProgressDialog runs.
			if(data!=null&&isNewData){			
				this.data=data.getParams();
				JSON=JsonUtils.Str2Json(this.data);
				String response=this.JSON.toString();
				Gson gson = new Gson();
				boolean resultTorF = GetDateBolean.GetDateTrueORFalse(context, response);
				if (resultTorF) {
					userBaseInfoFirst=gson.fromJson(response, UserBaseInfoFirst.class);
					long MemberId=userBaseInfoFirst.Result.getMemberId();
					String UserNick=userBaseInfoFirst.Result.getUserNick();
					String HeadPhoto=userBaseInfoFirst.Result.getHeadPhoto();
					String Remark=userBaseInfoFirst.Result.getRemark();
					int[] Tags=userBaseInfoFirst.Result.getTags();
					int UserSex=userBaseInfoFirst.Result.getUserSex();
					int Role=userBaseInfoFirst.Result.getRole();
					int Price=userBaseInfoFirst.Result.Info.getPrice();
					// Tag ids are stored as a JSON array string; for example, tags 3 and 7 become
					// "[3,7]".
					jsonArray = new JSONArray();
					for(int i = 0 ;i<Tags.length;i++){
						jsonArray.put(Tags[i]);
					}
					String userTags = jsonArray.toString();
					// A certified coach also saves the auth info. The later condition's CERTIFICATE_COACH test
					// can never be reached, so only NORMAL_COACH goes through that branch.
					if(Role==Constant.CERTIFICATE_COACH){	
						String AuthInfo = userBaseInfoFirst.Result.Info.getAuth_Info();
						LocalDataObj.SetUserLocalData("AuthInfo", AuthInfo);
						String Str_Price = String.valueOf(Price);
						LocalDataObj.SetUserLocalData("Price", Str_Price);
					}else if(Role==Constant.NORMAL_COACH||Role==Constant.CERTIFICATE_COACH){
						String Str_Price = String.valueOf(Price);
						LocalDataObj.SetUserLocalData("Price", Str_Price);
					}
					LocalDataObj.SetUserLocalData("Remark", Remark);		
					LocalDataObj.SetUserLocalData("Tags", userTags);
					// Refreshes the uid that editData parses before every request.
					LocalDataObj.SetUserLocalData("uid", String.valueOf(MemberId));
					LocalDataObj.SetUserLocalData("UserNick", UserNick);
					LocalDataObj.SetUserLocalData("HeadPhoto", HeadPhoto);
					LocalDataObj.SetUserLocalData("UserSex", String.valueOf(UserSex));
					LocalDataObj.SetUserLocalData("Role", String.valueOf(Role));
					
					Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
				}else{
					try {
						String Result = this.JSON.getString("Result");
						stopProgressDialog();
						Toast.makeText(context, Result, Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {						
						e.printStackTrace();
					}	
					stopProgressDialog();
					
				}
			}
			// Runs on every path, so the progress dialog closes even after a JSONException.
			stopProgressDialog();
		}
	};
    /**
     * On Code 0, reads Result.Info.Price and Auth_Info and stores both locally. Any other code
     * closes the progress dialog without a toast.
     */
    private static LoadDataListener updatePriceListener = new LoadDataListener() {
		private String data;
		private JSONObject JSON;

		public void loadComplete(String Name, String Params, M_Date data,boolean isNewData) {
			if(data!=null&&isNewData){
				this.data=data.getParams();
				this.JSON=JsonUtils.Str2Json(this.data);
				try {
					int CodeResult = this.JSON.getInt("Code");
					if(CodeResult==0){
						this.JSON=this.JSON.getJSONObject("Result");
						this.JSON=this.JSON.getJSONObject("Info");
						int Price = this.JSON.getInt("Price");
						String AuthInfo = this.JSON.getString("Auth_Info");
						LocalDataObj.SetUserLocalData("Price", String.valueOf(Price));
						LocalDataObj.SetUserLocalData("AuthInfo", AuthInfo);
						Toast.makeText(context, "价格更新成功", Toast.LENGTH_SHORT).show();
					}else{
						stopProgressDialog();
					}
				} catch (JSONException e) {
					stopProgressDialog();
					e.printStackTrace();
				}
			}
			stopProgressDialog();
		}
	};
    /**
     * On Code 0, reads the five fields under Result.Info and stores them under the local keys that
     * editData's other-info branches rely on.
     */
    private static LoadDataListener Update_Member_Info_Other_Listener = new LoadDataListener() {
		private String data;
		private JSONObject JSON;

		// Unlike the other listeners, this one does not check isNewData, so it parses any non-null
		// reply. Every reply, a null one too, closes the progress dialog.
		public void loadComplete(String Name, String Params, M_Date data,boolean isNewData) {
			if(data!=null){
				this.data = data.getParams();
				this.JSON=JsonUtils.Str2Json(this.data);
				try {
					int Code = this.JSON.getInt("Code");
					if(Code==0){
						this.JSON=this.JSON.getJSONObject("Result");
						this.JSON=this.JSON.getJSONObject("Info");
						String Age = this.JSON.getString("Age");
						String CocahYear = this.JSON.getString("CocahYear");
						String TeachMode = this.JSON.getString("TeachMode");
						String TeachArea = this.JSON.getString("TeachArea");
						String Address = this.JSON.getString("Address");						
						LocalDataObj.SetUserLocalData("Age", Age);
						LocalDataObj.SetUserLocalData("CocahYear", CocahYear);
						LocalDataObj.SetUserLocalData("TeachMode", TeachMode);
						LocalDataObj.SetUserLocalData("TeachArea", TeachArea);
						LocalDataObj.SetUserLocalData("Address", Address);
						Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
						stopProgressDialog();
					}
				} catch (JSONException e) {	
					e.printStackTrace();
					stopProgressDialog();
				}
			}
			stopProgressDialog();
		}
	};
	/**
	 * Reuses a dialog that is still open. A new one, with the message set, is created only after
	 * stopProgressDialog has cleared the field.
	 */
	private static void startProgressDialog(){
        if (progressDialog == null){
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("正在修改……");
        }
        progressDialog.show();
    }
    /**
     * Clearing the field makes the next start build a new dialog on whatever context is current.
     */
    private static void stopProgressDialog(){
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
