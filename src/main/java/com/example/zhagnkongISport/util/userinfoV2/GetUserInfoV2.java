/*
 * Stateless static helpers for server JSON: GetResult maps a whole reply onto
 * MebmberMessageDataFirst with Gson, GetPhotoPath builds image URLs, and GetNum reads two counts.
 */
package com.example.zhagnkongISport.util.userinfoV2;

import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoV2 {
    public static MebmberMessageDataFirst GetResult(String response) {
        Gson gson  = new Gson();
        MebmberMessageDataFirst info = gson.fromJson(response,MebmberMessageDataFirst.class);
        return info;
    }

    public static ArrayList GetPhotoPath(JSONArray Photos) {
        ArrayList ImgArray = new ArrayList();
        // An entry that is not an object or lacks Path is logged and skipped, so the list can be
        // shorter than Photos; Path "a.jpg" becomes the fixed image-host prefix followed by
        // "a.jpg".
        for (int i = 0; i < Photos.length(); i++) {
            try {
                JSONObject JSON = Photos.getJSONObject(i);
                String photo = JSON.getString("Path");
                String imgPath = "http://img.demo-host.example:8097/" + photo;
                //将图片的地址添加到一个列表之中
                ImgArray.add(imgPath);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        return ImgArray;
    }

    public static int[] GetNum(JSONObject Counts) {
        int[] num = new int[2];
        try {
            // Both counts are read before either is stored, so a missing key returns {0, 0}, never
            // a half-filled array.
            int Join_Count = Counts.getInt("Join_Count");
            int Creat_Count = Counts.getInt("Creat_Count");
            num[0] = Join_Count;
            num[1] = Creat_Count;
            return num;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return num;
    }
}
