/*
 * Builds small tag labels from the app-wide tag list kept by MyApplication, where each entry maps
 * "id" and "tagName" to strings. Numeric ids are matched by their decimal string form. Each setter
 * clears the target group before adding labels, while getTagName joins names taken from GetTagUtil
 * instead.
 */
package com.example.zhagnkongISport.customView;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.GetTagUtil.GetTagUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TagView {
    private String TagName;
    private ArrayList<HashMap<String,String>> AllTagList = new ArrayList<HashMap<String, String>>();

    public TagView(){

    }


    /**
     * Shows one label. If several entries share the id, the last one's name wins. If none matches,
     * the label shows TagName from an earlier call, or no text on the first call.
     */
    public void setTagView(Activity mContext,int TagId,ViewGroup viewGroup){

        viewGroup.removeAllViews();

        AllTagList = ((MyApplication)mContext.getApplication()).getAllTagList();

        for(int j = 0;j<AllTagList.size();j++){

            if(AllTagList.get(j).get("id").equals(String.valueOf(TagId))) {
                TagName = AllTagList.get(j).get("tagName");

            }
        }



        TextView t = new TextView(mContext);

        t.setText(TagName);
        t.setTextColor(mContext.getResources().getColor(R.color.tag_text_color));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);

        viewGroup.addView(t);
    }

    /**
     * Adds one label per match, in the order of Tags. An id with no entry adds nothing, and an id
     * listed twice adds two labels. With no Application, the group is simply left empty.
     */
    public void setArrayTagView(Activity mContext,int[] Tags,ViewGroup viewGroup){

        viewGroup.removeAllViews();

        if(mContext.getApplication() != null) {
            AllTagList = ((MyApplication) mContext.getApplication()).getAllTagList();
            for (int i = 0; i < Tags.length; i++) {
                for (int j = 0; j < AllTagList.size(); j++) {
                    if (AllTagList.get(j).get("id").equals(String.valueOf(Tags[i]))) {
                        TagName = AllTagList.get(j).get("tagName");

                        final TextView t = new TextView(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // These margins are raw pixels, not dp.
                        lp.leftMargin=10;
                        lp.rightMargin=10;

                        t.setText(TagName);
                        t.setMaxLines(1);
                        t.setEllipsize(TextUtils.TruncateAt.END);
                        t.setTextColor(mContext.getResources().getColor(R.color.tag_text_color));
                        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        t.setLayoutParams(lp);
                        viewGroup.addView(t);

                    }
                }
            }
        }

    }

    /**
     * Each name is followed by a space, so {3, 5} gives "name3 name5 " with a trailing space. An
     * empty array gives an empty string.
     */
    public String getTagName(Activity activity,int[] TagId){
        String TagString = "";
        if(TagId.length > 0) {
            for (int i = 0; i < TagId.length; i++) {
                GetTagUtil tag = new GetTagUtil();
                String str = tag.TagString(activity,TagId[i]);
                str = str+" ";
                TagString+=str;
            }
        }
        return TagString;
    }

}
