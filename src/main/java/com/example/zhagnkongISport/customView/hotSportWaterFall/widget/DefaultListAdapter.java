/*
 * Builds each grid tile in code from a DemoItem: a centre-cropped image fills the tile and a
 * one-line caption sits over its bottom edge. The image is loaded through the shared Universal
 * Image Loader instance. getItemView returns a new view on every call, with no view reuse. A tap
 * starts WebViewActivity with the item's page address.
 */
package com.example.zhagnkongISport.customView.hotSportWaterFall.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhagnkongISport.activity.WebViewActivity;
import com.example.zhagnkongISport.customView.hotSportWaterFall.library.widget.AsymmetricGridView;
import com.example.zhagnkongISport.customView.hotSportWaterFall.library.widget.AsymmetricGridViewAdapter;
import com.example.zhagnkongISport.customView.hotSportWaterFall.model.DemoItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Hot-sport tiles: the image with its title at the bottom; a tap opens the item's page. */
public class DefaultListAdapter extends AsymmetricGridViewAdapter<DemoItem> {

    public DefaultListAdapter(Context context, AsymmetricGridView listView, List<DemoItem> items) {
        super(context, listView, items);
    }

    @Override
    protected View getItemView(final DemoItem item, ViewGroup parent) {
        FrameLayout tile = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The grey fill is what shows behind the ImageView until a bitmap is displayed in it.
        image.setBackgroundColor(0xFFDDDDDD);
        tile.addView(image, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(item.getImageUrl(), image);

        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextColor(Color.WHITE);
        // Translucent black (alpha 0x99) under white text keeps the caption readable over light or
        // dark images.
        title.setBackgroundColor(0x99000000);
        title.setSingleLine(true);
        // 4dp is turned into pixels, so on a density 2 screen the padding is 8px on each side.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        // FrameLayout draws its children in the order they were added, so the caption added after
        // the image draws on top of it.
        tile.addView(title, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The address travels under the extra key "URL"; the receiving activity has to
                // read it under that same name.
                intent.putExtra("URL", item.getVisitUrl());
                context.startActivity(intent);
            }
        });
        return tile;
    }
}
