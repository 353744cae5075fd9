/*
 * Lets the user pick a certificate photo, add a description, and submit both through
 * DataAccessFactory. The photo arrives by one of two paths: onActivityResult gives the camera
 * result for request code 1 as a Bitmap in the "data" extra, or onResume reads the album path that
 * ImageBucketActivity leaves in its static pickedPath. On submit, the description and a base64
 * JPEG go out as a two-element JSON array. submitListener closes the screen when the reply's Code
 * is 0. decode and jpeg are static and are also used by EditPhotoContentActivity.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.CustomDialog;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 申请认证：证书照片（拍照或相册）和说明，提交后等待审核
 **/
public class ApplyCertificationActivity extends Activity {
    /** CustomDialog starts the camera on this activity; the screen that opened CustomDialog sets itself here. */
    public static Activity applyCertificationActivity;
    private ImageView certImg;
    private EditText authInfo;
    private Bitmap photo;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_certification_activity);
        // Set on every create. EditPhotoContentActivity overwrites this field when it opens
        // CustomDialog.
        applyCertificationActivity = this;
        certImg = (ImageView) findViewById(R.id.cert_img);
        authInfo = (EditText) findViewById(R.id.auth_info);
        certImg.setOnClickListener(onClickListener);
        findViewById(R.id.backBut).setOnClickListener(onClickListener);
        findViewById(R.id.submit_but).setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The path is read and then cleared, so the same pick is not applied again on later
        // resumes.
        String path = ImageBucketActivity.pickedPath;
        if (path != null) {
            ImageBucketActivity.pickedPath = null;
            photo = decode(path);
            certImg.setImageBitmap(photo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data is taken; a cancelled capture
        // leaves the current photo.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            photo = (Bitmap) data.getExtras().get("data");
            certImg.setImageBitmap(photo);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBut:
                    finish();
                    break;
                case R.id.cert_img:
                    CustomDialog.createDialog(ApplyCertificationActivity.this).show();
                    break;
                case R.id.submit_but:
                    // A missing photo only shows a toast. An empty description is still allowed.
                    if (photo == null) {
                        Toast.makeText(ApplyCertificationActivity.this, "请选择证书照片", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(authInfo.getText().toString().trim());
                    // Element order is [description, base64 JPEG]. NO_WRAP keeps the base64 text
                    // on one line with no line breaks.
                    jsonArray.put(Base64.encodeToString(jpeg(photo), Base64.NO_WRAP));
                    progressDialog = CustomProgressDialog.createDialog(ApplyCertificationActivity.this);
                    progressDialog.setMessage("正在提交……");
                    progressDialog.show();
                    // The stored "uid" must parse as a long, or parseLong throws here.
                    new DataAccessFactory().Submit_Cocah_Certificate(ApplyCertificationActivity.this,
                            Long.parseLong(LocalDataObj.GetUserLocalData("uid")), "Submit_Cocah_Certificate",
                            jsonArray.toString(), submitListener);
                    break;
            }
        }
    };

    private LoadDataListener submitListener = new LoadDataListener() {
        @Override
        public void loadComplete(String tag, String name, M_Date m_date, boolean success) {
            // The dialog closes for every outcome. On network failure m_date is null and nothing
            // else happens.
            progressDialog.dismiss();
            if (m_date != null) {
                JSONObject JSON = JsonUtils.Str2Json(m_date.getParams());
                try {
                    // Code 0 means accepted. Any other code shows the server's Result text. A
                    // missing Code makes getInt throw, which is only logged.
                    if (JSON.getInt("Code") == 0) {
                        Toast.makeText(ApplyCertificationActivity.this, "提交成功，等待审核", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ApplyCertificationActivity.this, JSON.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /** A picked album file, scaled down to at most about 1024 px a side. */
    static Bitmap decode(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // Divides the longer side by 1024. A 4000x3000 file gives 3, which the decoder rounds down
        // to a power of two, 2, so the result is 2000x1500. Files under 2048 px on the longer side
        // get 1 and decode at full size.
        o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 1024);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80, written into memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
