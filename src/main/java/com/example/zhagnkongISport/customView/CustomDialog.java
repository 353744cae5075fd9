/*
 * Shows a bottom-anchored photo-source sheet with camera, album and cancel buttons. createDialog
 * stores the instance in a static field, and onWindowFocusChanged uses it to attach the shared
 * click listener to the three buttons. Camera sends a capture intent through
 * ApplyCertificationActivity's static instance with request code 1, so the result goes to that
 * activity. Album opens ImageBucketActivity, and every button closes the sheet.
 */
package com.example.zhagnkongISport.customView;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.ApplyCertificationActivity;
import com.example.zhagnkongISport.activity.ImageBucketActivity;

import java.io.File;
import java.util.Date;

public class CustomDialog extends Dialog {
	
 /**
  * Holds only the most recent dialog from createDialog. If none was created, onWindowFocusChanged
  * returns early and the buttons get no listeners.
  */
 private static CustomDialog customDialog = null;
 private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
 /**
  * Only the one-argument constructor sets this; the handlers use getContext() instead.
  */
 private Context context = null;
 private String photoFileName = null;
 
 
 public CustomDialog(Context context) {
     super(context);
  this.context = context;
 }
 
 public CustomDialog(Context context, int theme) {
     super(context, theme);
 }
 
 public static CustomDialog createDialog(Context context){
       customDialog = new CustomDialog(context,R.style.MyDialogTheme);
       customDialog.setContentView(R.layout.item_popupwindows);
  customDialog.getWindow().getAttributes().gravity=Gravity.BOTTOM;
  customDialog.setCanceledOnTouchOutside(true);
  return customDialog;
 }
 
 @Override
 public void onWindowFocusChanged(boolean hasFocus){
  
  if (customDialog == null){
   return;
  }
      Button cameraButton = (Button) customDialog.findViewById(R.id.item_popupwindows_camera);
      Button albumButton = (Button) customDialog.findViewById(R.id.item_popupwindows_Photo);
      Button cancelButton = (Button) customDialog.findViewById(R.id.item_popupwindows_cancel);
      
      //设置监听
      cameraButton.setOnClickListener(PopWindowOnClickListener);
      albumButton.setOnClickListener(PopWindowOnClickListener);
      cancelButton.setOnClickListener(PopWindowOnClickListener);
 }
  
 //按钮点击事件
 private View.OnClickListener PopWindowOnClickListener = new View.OnClickListener() {    
     
  public void onClick(View v) {
   switch (v.getId()) {
   case R.id.item_popupwindows_camera://照相  
    camera(v);
    customDialog.dismiss();
    break;
   case R.id.item_popupwindows_Photo://从相册中选择

    Intent intent = new Intent(getContext(), ImageBucketActivity.class);
    getContext().startActivity(intent);
    customDialog.dismiss();
    break;
   case R.id.item_popupwindows_cancel://点击了取消按钮

    customDialog.dismiss();
    break;
   default:
    break;
   }
  }
 };
 
 
 
 @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void camera(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {
			Date date = new Date();
			// Parts are appended without separators or padding, with +1900 and +1 turning Date's
			// offsets into the calendar year and month.
			String dateString = "" +(date.getYear()+1900)
					+(date.getMonth()+1)
					+ date.getDate()
					+ date.getHours()
					+ date.getMinutes()
					+ date.getSeconds()+".png";
			photoFileName = dateString ;
			// The file Uri is passed under the "Path" extra key. When no card is mounted, the
			// intent is sent without it.
			intent.putExtra("Path", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoFileName)));
		}
		ApplyCertificationActivity.applyCertificationActivity.startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}
 /**
  * True only when the external storage state is MEDIA_MOUNTED, meaning it is mounted for reading
  * and writing.
  */
 private boolean hasSdcard() {
		// 判断sdcard存储卡是否可以进行相关的读写操作
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
