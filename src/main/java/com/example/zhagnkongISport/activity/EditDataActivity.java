/*
 * Builds the edit-profile list from LocalDataObj values. It adds one row per TITLES entry, with
 * the count depending on role, then a final sport-tag row. Tapping a row opens MyTagActivity for
 * the tag row, or a CustomAlert chooser or text box for the others. The alert gets the row's value
 * TextView and a UserData snapshot from userData(). tagId comes from the intent or, when absent,
 * from the stored "Tags" JSON array.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.CustomAlert;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.UserData;

import org.json.JSONArray;

/**
 编辑资料：每行点开CustomAlert对应的修改框，标签行打开我的标签
 **/
public class EditDataActivity extends Activity {
    // CustomAlert picks the field by these titles; the keys are where LocalDataObj keeps each value.
    private static final String[] TITLES = {"昵称", "性别", "运动宣言", "年龄", "执教年限", "授课方式", "授课区域", "收费标准", "机构地址"};
    /**
     * KEYS[i] must line up with TITLES[i]; both hold nine entries.
     */
    private static final String[] KEYS = {"UserNick", "UserSex", "Remark", "Age", "CocahYear", "TeachMode", "TeachArea", "Price", "Address"};
    private int[] tagId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_data_activity);
        tagId = getIntent().getIntArrayExtra("tagId");
        if (tagId == null) {
            // When "Tags" is not a JSON array, tagId becomes an empty array rather than null.
            JSONArray tags = JsonUtils.Str2JsonArray(LocalDataObj.GetUserLocalData("Tags"));
            tagId = new int[tags == null ? 0 : tags.length()];
            for (int i = 0; i < tagId.length; i++) {
                // optInt gives 0 for entries that are not numbers.
                tagId[i] = tags.optInt(i);
            }
        }
        findViewById(R.id.backBut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout rows = (LinearLayout) findViewById(R.id.edit_data_rows);
        String role = LocalDataObj.GetUserLocalData("Role");
        // Members (role 1) edit only nick, sex and declaration; coaches and venues the rest too.
        int count = role.equals("2") || role.equals("3") || role.equals("4") ? TITLES.length : 3;
        for (int i = 0; i < count; i++) {
            addRow(rows, TITLES[i], shown(KEYS[i]));
        }
        addRow(rows, Constant.SPORT_TAG, "");
    }

    private String shown(String key) {
        String value = LocalDataObj.GetUserLocalData(key);
        if (key.equals("UserSex")) {
            // A stored "1" shows MALE and "0" shows WOMAN; anything else shows blank.
            return value.equals("1") ? Constant.MALE : value.equals("0") ? Constant.WOMAN : "";
        }
        if (key.equals("Price") && !value.equals("")) {
            // "0" shows 免费, "-1" shows 面议, and "150" shows "150元/小时". An empty price stays empty.
            return value.equals("0") ? "免费" : value.equals("-1") ? "面议" : value + "元/小时";
        }
        return value;
    }

    private void addRow(LinearLayout rows, final String title, String value) {
        View row = getLayoutInflater().inflate(R.layout.edit_data_row, rows, false);
        ((TextView) row.findViewById(R.id.row_title)).setText(title);
        final TextView valueText = (TextView) row.findViewById(R.id.row_value);
        valueText.setText(value);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag row is recognised by its title, so no other row title may equal
                // Constant.SPORT_TAG.
                if (title.equals(Constant.SPORT_TAG)) {
                    startActivity(new Intent(EditDataActivity.this, MyTagActivity.class));
                    return;
                }
                // A CustomAlert is constructed before each static call below; the object itself is
                // not kept.
                new CustomAlert(EditDataActivity.this);
                // 性别 and 执教年限 get a chooser; every other title gets a free-text box.
                if (title.equals("性别") || title.equals("执教年限")) {
                    CustomAlert.chooseAlert(valueText, title, userData());
                } else {
                    CustomAlert.alertTips(valueText, title, userData());
                }
            }
        });
        rows.addView(row);
    }

    /** Current values, read afresh because CustomAlert stores each accepted edit in LocalDataObj. */
    private UserData userData() {
        UserData userData = new UserData();
        userData.TagId = tagId;
        userData.UserName = LocalDataObj.GetUserLocalData("UserNick");
        // Any stored sex other than "0" counts as male here, whereas shown() leaves unknown values
        // blank.
        userData.Sex = LocalDataObj.GetUserLocalData("UserSex").equals("0") ? Constant.UserSex_WOMAN : Constant.UserSex_MALE;
        userData.Remark = LocalDataObj.GetUserLocalData("Remark");
        userData.Age = LocalDataObj.GetUserLocalData("Age");
        userData.TeachYears = LocalDataObj.GetUserLocalData("CocahYear");
        userData.TeachMethod = LocalDataObj.GetUserLocalData("TeachMode");
        userData.TeachArea = LocalDataObj.GetUserLocalData("TeachArea");
        userData.Adress = LocalDataObj.GetUserLocalData("Address");
        return userData;
    }
}
