/*
 * Shows the user's photos from the PhotosBean extra and adds one at a time by uploading it. A new
 * picture comes either from the camera in onActivityResult or from the album path in
 * ImageBucketActivity.pickedPath, read in onResume. upload sends it as a base64 JPEG and saves the
 * same bytes in the cache directory. When uploadListener sees Code 0, it appends the cached file's
 * URI to photos and showPhotos rebuilds the layout. newPhoto holds only the most recent upload's
 * URI.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.CustomDialog;
import com.example.zhagnkongISport.customView.CustomPhotoContent;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.photosContent.PhotosBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 我的相册：显示照片，拍照或从相册添加一张并上传
 **/
public class EditPhotoContentActivity extends Activity {
    private LinearLayout photoLayout;
    /**
     * This screen's own list, filled from the bean with addAll, so additions here do not touch the
     * bean's list.
     */
    private ArrayList<String> photos = new ArrayList<String>();
    private String newPhoto;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_photo_content_activity);
        PhotosBean photosBean = (PhotosBean) getIntent().getSerializableExtra("photosBean");
        if (photosBean != null && photosBean.getPhotos() != null) {
            photos.addAll(photosBean.getPhotos());
        }
        photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
        findViewById(R.id.backBut).setOnClickListener(onClickListener);
        findViewById(R.id.add_photo_but).setOnClickListener(onClickListener);
        showPhotos();
    }

    private void showPhotos() {
        // Clearing first stops repeated calls from showing the photos twice.
        photoLayout.removeAllViews();
        new CustomPhotoContent(this).addPhoto(photoLayout, photos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String path = ImageBucketActivity.pickedPath;
        if (path != null) {
            ImageBucketActivity.pickedPath = null;
            // decode scales an album file down before upload. Camera results arrive as a Bitmap
            // and are sent as they are.
            upload(ApplyCertificationActivity.decode(path));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            upload((Bitmap) data.getExtras().get("data"));
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBut:
                    finish();
                    break;
                case R.id.add_photo_but:
                    // CustomDialog delivers the camera result to this static activity.
                    ApplyCertificationActivity.applyCertificationActivity = EditPhotoContentActivity.this;
                    CustomDialog.createDialog(EditPhotoContentActivity.this).show();
                    break;
            }
        }
    };

    /** Sends the photo as a base64 JPEG; a local copy is shown once the server accepts it. */
    private void upload(Bitmap bitmap) {
        byte[] jpg = ApplyCertificationActivity.jpeg(bitmap);
        // Named by the current time in milliseconds, so successive uploads normally get separate
        // files.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(jpg);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Held until the reply arrives; it is added to photos only on success.
        newPhoto = "file://" + file.getPath();
        JSONArray jsonArray = new JSONArray();
        // A one-element array holding only the base64 JPEG.
        jsonArray.put(Base64.encodeToString(jpg, Base64.NO_WRAP));
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setMessage("正在上传……");
        progressDialog.show();
        new DataAccessFactory().Member_Upload_Photos(this, Long.parseLong(LocalDataObj.GetUserLocalData("uid")),
                "Member_Upload_Photos", jsonArray.toString(), uploadListener);
    }

    private LoadDataListener uploadListener = new LoadDataListener() {
        @Override
        public void loadComplete(String tag, String name, M_Date m_date, boolean success) {
            // Dismissed for every outcome. When m_date is null, nothing else happens and no photo
            // is added.
            progressDialog.dismiss();
            if (m_date != null) {
                JSONObject JSON = JsonUtils.Str2Json(m_date.getParams());
                try {
                    if (JSON.getInt("Code") == 0) {
                        // Only a Code 0 reply adds the local copy, so a rejected upload never
                        // appears in the list.
                        photos.add(newPhoto);
                        showPhotos();
                        Toast.makeText(EditPhotoContentActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditPhotoContentActivity.this, JSON.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
