/*
 * Shows a full-screen drop-down grid of tags below an anchor view and reports the chosen tag to
 * the caller's Handler. The first showWindow call inflates the layout, starts the tag request and
 * builds the popup; later calls reuse that popup. When the request answers, loadDataListener fills
 * tags with an all-tags entry plus the returned tags, marks those titled TagName and attaches the
 * adapter. A tap replaces the remembered choice with the tapped tag, writes its title into the
 * caller's TextView, dismisses the popup and posts GET_SCREEN_TAG with the id array. Dismissing
 * the popup clears the caller's LinearLayout selection and resets the text colour.
 */
package com.example.zhagnkongISport.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.ChooseTagAdapter;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.TagBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagPopWindow extends PopupWindow {

    private Context context;
    private View view;
    public View BlackView;
    private PopupWindow popupWindow;
    public String TagName;
    public static final int GET_SCREEN_TAG = 1;
    private DataAccessFactory DAF = new DataAccessFactory();
    private JSONObject JSON;
    private String data;
    private ArrayList<TagBean> tags = new ArrayList<TagBean>();
    private GridView gridView;
    private ChooseTagAdapter adapter;
    private CustomProgressDialog progressDialog;
    /**
     * Holds the ids of the chosen tags. A tap leaves only the tapped id here, but the preselection
     * step may add several.
     */
    private ArrayList<Integer> MyChooseTag = new ArrayList<Integer>();
    private LinearLayout linearLayout;
    private TextView textView;
    private int displayWidth;
    private int displayHeight;
    public Handler mHandler;

    /**
     * Only stores the collaborators and reads the screen size; the popup itself is built on the
     * first showWindow call. context must be an Activity, because init casts it.
     */
    public TagPopWindow(View parent, Context context, LinearLayout linearLayout, TextView textView, Handler handler) {
        this.context = context;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.mHandler = handler;
        init();
    }

    public void showWindow(View parent, final Context context, String tagName) {

        if (popupWindow == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = layoutInflater.inflate(R.layout.city_and_tag_layout, null);

            gridView = (GridView) view.findViewById(R.id.choose_tag_gridview);
            BlackView = view.findViewById(R.id.BlackView);
            // The request is issued only when the popup is first built, so the tag list and its
            // preselection come from that one response.
            RequestTag();


            // The popup takes the full display size read in init. Touching the BlackView part of
            // the layout closes it, as set up below.
            popupWindow = new PopupWindow(view, displayWidth, displayHeight);

            //设置窗体动画
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        }
        // TagName is set after the request is issued. The response handler compares titles against
        // whatever TagName holds when it runs.
        TagName = tagName;

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets focus and outside touches dismiss the popup. It drops below
        // parent, offset 2dp down.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        popupWindow.showAsDropDown(parent, 0, dip2px(2));

        gridView.setOnItemClickListener(onItemClickListener);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                linearLayout.setSelected(false);
                textView.setTextColor(context.getResources().getColor(R.color.content_text_color));
            }
        });

        // Touching BlackView closes the popup. Returning false leaves the event unconsumed.
        BlackView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
    }

    private void RequestTag() {

        startProgressDialog();
        DAF.Local_Get_Active_Tag_View(context, 0, "0", "Get_Active_Tag_View", "", loadDataListener);


    }

    private void init() {
        displayWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }

    private LoadDataListener loadDataListener = new LoadDataListener() {
        @Override
        public void loadComplete(String methodName, String params, M_Date param, boolean IsNewData) {
            if (param != null) {
                // A null result is ignored and the dialog stays up. stopProgressDialog also nulls
                // the field, so the later call in the catch block does nothing.
                stopProgressDialog();
                data = param.getParams();
                JSON = JsonUtils.Str2Json(data);
                try {
                    JSONArray jsonarray = JSON.getJSONArray("Result");
                    // Old entries are dropped only when the response has tags. With an empty
                    // Result, the previous list stays and another all-tags entry is appended.
                    if (jsonarray.length() != 0) {
                        tags.clear();
                    }

                    // Adds the entry with id 0 for all tags, placed before the returned tags.
                    TagBean AllTagBean = new TagBean();
                    AllTagBean.setTitle(Constant.ALLTAG);
                    AllTagBean.setId(0);
                    tags.add(AllTagBean);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSON = jsonarray.getJSONObject(i);
                        int id = JSON.getInt("Id");
                        String Title = JSON.getString("Title");
                        TagBean bean = new TagBean();
                        bean.setTitle(Title);
                        bean.setId(id);
                        tags.add(bean);
                    }
                    // Every entry whose title equals TagName is marked chosen and kept as the
                    // choice a tap unmarks. With no match, nothing is preselected.
                    for (int i = 0; i < tags.size(); i++) {
                        if (tags.get(i).getTitle().equals(TagName)) {
                            tags.get(i).setChoose(true);
                            MyChooseTag.add(tags.get(i).getId());
                        }
                    }
                    // The adapter is built over the same tags list, so grid positions index tags
                    // directly.
                    adapter = new ChooseTagAdapter(context, tags);
                    gridView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProgressDialog();
                }


            }
        }
    };


    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            TagBean bean = tags.get(position);


            // Unmarks the tag whose id matches the first remembered choice before the tapped tag
            // is marked.
            for (int i = 0; i < tags.size(); i++) {
                if (MyChooseTag.size() != 0) {

                    if (MyChooseTag.get(0) == tags.get(i).getId()) {

                        tags.get(i).setChoose(false);
                        adapter.notifyDataSetChanged();

                    }
                }

            }
            // The choice list is reset to the tapped id alone. For example, tapping the all-tags
            // entry sends tagIds {0}.
            MyChooseTag.clear();
            MyChooseTag.add(bean.getId());
            bean.setChoose(true);
            adapter.notifyDataSetChanged();

            textView.setText(bean.getTitle());
            // The ids are copied into a plain int array so the Bundle can carry them as a
            // Serializable.
            int[] TagArrayId = new int[MyChooseTag.size()];
            for (int j = 0; j < MyChooseTag.size(); j++) {
                TagArrayId[j] = MyChooseTag.get(j);
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The caller's Handler receives what = GET_SCREEN_TAG with the ids under "tagIds".
            // mHandler must be non-null.
            Message _msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("tagIds", TagArrayId);

            _msg.setData(data);
            _msg.what = GET_SCREEN_TAG;
            mHandler.sendMessage(_msg);


        }
    };

    /**
     * 根据手机分辨率从dp转成px
     *
     * @param dpValue
     * @return
     */
    public int dip2px(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2dp at density 2.75 gives 5.5+0.5, which becomes 6.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 进度条
     */
    private void startProgressDialog() {
        // The dialog is created lazily. stopProgressDialog nulls the field, so each load after a
        // stop builds a fresh dialog.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("正在加载……");
        }

        progressDialog.show();
    }

    /**
     * 停止进度条显示
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


}
