/*
 * Settings screen offering back, change password, feedback, about, clearing the image cache, and
 * logout. initView resolves the cache directory once, keeps its path in filePath, and shows its
 * size. The clear button walks that directory with deleteFolderFile and then shows the size again.
 * Logout overwrites the stored user fields and opens the main screen.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.FileSizeUtils;
import com.example.zhagnkongISport.util.FileUtils;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

/**
 * @function 设置
 */
public class SettingActivity extends Activity {
    private ImageView backBut;
    private ImageView login_out_btn;
    private TextView RubbishText;
    private LinearLayout ClearRubbish_layout;
    private LinearLayout feedback_layout;
    private LinearLayout about_layout;
    private LinearLayout edit_password_layout;
    /**
     * Cache directory path set in initView and used by the clear button.
     */
    private String filePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        initView();
    }

    private void initView() {

        backBut = (ImageView) findViewById(R.id.backBut);
        backBut.setOnClickListener(onClickListener);

        //退出
        login_out_btn = (ImageView) findViewById(R.id.login_out_btn);
        login_out_btn.setOnClickListener(onClickListener);

        //更改密码
        edit_password_layout = (LinearLayout) findViewById(R.id.edit_password_layout);
        edit_password_layout.setOnClickListener(onClickListener);

        //意见反馈
        feedback_layout = (LinearLayout) findViewById(R.id.feedback_layout);
        feedback_layout.setOnClickListener(onClickListener);

        //清除缓存
        ClearRubbish_layout = (LinearLayout) findViewById(R.id.ClearRubbish_layout);
        ClearRubbish_layout.setOnClickListener(onClickListener);

        //关于iSports
        about_layout = (LinearLayout) findViewById(R.id.about_layout);
        about_layout.setOnClickListener(onClickListener);


        /*
         * 获取图片缓存路径
         */
        RubbishText = (TextView) findViewById(R.id.RubbishText);
        // The size shown is that of the cache directory under FileUtils.SDPATH; it is computed
        // in onCreate and again after the cache is cleared.
        File file = StorageUtils.getOwnCacheDirectory(this, FileUtils.SDPATH);
        filePath = file.getAbsolutePath();
        RubbishText.setText(FileSizeUtils.getAutoFileOrFilesSize(filePath));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBut:
                    finish();
                    break;
                case R.id.edit_password_layout:
                    Intent intent_edit = new Intent(SettingActivity.this, EditPasswordActivitty.class);
                    startActivity(intent_edit);
                    break;
                case R.id.ClearRubbish_layout:
                    // Passing false keeps the cache directory itself and deletes only what it
                    // contains.
                    deleteFolderFile(filePath, false);
                    // Resets the label to the size of filePath, replacing the sizes written during
                    // deletion.
                    RubbishText.setText(FileSizeUtils.getAutoFileOrFilesSize(filePath));
                    break;
                case R.id.feedback_layout:
                    FeedbackAgent agent = new FeedbackAgent(SettingActivity.this);
                    agent.startFeedbackActivity();
                    break;
                case R.id.about_layout:
                    Intent intent_about = new Intent(SettingActivity.this, AboutISportsActivity.class);
                    startActivity(intent_about);
                    break;
                case R.id.login_out_btn:
                     /*清除登录user信息*/
                    LocalDataObj.SetUserLocalData("uid", String.valueOf(0));
                    LocalDataObj.SetUserLocalData("Tags", "");
                    LocalDataObj.SetUserLocalData("AuthInfo", "");
                    LocalDataObj.SetUserLocalData("pass", "");
                    LocalDataObj.SetUserLocalData("UserNick", "");
                    LocalDataObj.SetUserLocalData("HeadPhoto", "");
                    LocalDataObj.SetUserLocalData("Remark", "");
                    LocalDataObj.SetUserLocalData("Price", "");
                    LocalDataObj.SetUserLocalData("City", "");
                    LocalDataObj.SetUserLocalData("UserSex", "");
                    LocalDataObj.SetUserLocalData("Role", "");

                    // Opens the main screen with the string extra "index" set to "0".
                    Intent i = new Intent(SettingActivity.this, MainFragmentActivity.class);
                    i.putExtra("index", "0");
                    startActivity(i);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reported as "SettingScreen", matching the name ended in onPause.
        MobclickAgent.onPageStart("SettingScreen");
        MobclickAgent.onResume(this);  //统计页面
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("SettingScreen");
        MobclickAgent.onPause(this);  //统计页面
    }

    /**
     * 清空缓存
     * @param filePath
     * @param deleteThisPath
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    // If listFiles returns null, the loop throws; the catch below ends the walk
                    // for this path.
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // Children are deleted with true before their parent is examined, so every
                        // nested file and folder goes.
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                        // After each deleted file, the label shows the size of "/iOrange/" on
                        // external storage rather than filePath; the click handler afterwards
                        // resets it.
                        RubbishText.setText(FileSizeUtils.getAutoFileOrFilesSize(Environment.getExternalStorageDirectory() + "/iOrange/"));
                    } else {// 如果是文件夹 判断目录是否为空
                        // A folder is removed only if it is empty after its children were handled,
                        // so one undeleted child keeps all its ancestors.
                        if (file.listFiles().length == 0) {
                            file.delete();// 删除文件夹
                            RubbishText.setText(FileSizeUtils.getAutoFileOrFilesSize(Environment.getExternalStorageDirectory() + "/iOrange/"));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception stops the walk at this level; files already deleted stay deleted.
                e.printStackTrace();
            }
        }
    }
}
