/*
 * Supplies wheel items from a string array and draws each one as centered text in a container of
 * fixed width, with one index in a highlight color and every other index in white.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.view.wheelview.adapters.AbstractWheelCustomAdapter;

/**
 * 无人船
 */
public class ShipCameraSettingWheelViewAdapter extends AbstractWheelCustomAdapter {

    private Context context;
    private String[] data;
    /**
     * Index drawn in the highlight color; it defaults to 0, so the first item starts highlighted.
     */
    private int highlight = 0;
    private int realWidth = 0;

    public ShipCameraSettingWheelViewAdapter(Context context, String[] data) {
        super(context, R.layout.wheel_text_centered);
        this.context = context;
        this.data = data;
        // The container width starts as Utils.dipToPx(84) until setLayoutWidth replaces it.
        realWidth = Utils.dipToPx(84);
    }

    /**
     * No notify follows, so the new width applies only as items are configured again.
     */
    public void setLayoutWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
        // Notifies the wheel so visible items are configured again with the new color.
        notifyDataChangedEvent();
    }

    /**
     * index must be below data.length, which is the count reported by getItemsCount.
     */
    @Override
    protected void configureItemView(View convertView, int index) {
        TextView textView = ((TextView) convertView.findViewById(R.id.text_center));
        FrameLayout frameLayout = convertView.findViewById(R.id.ll_center);

        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = realWidth;
        frameLayout.setLayoutParams(layoutParams);

        if (index == highlight) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.ship_color_camera_set));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        textView.setText(data[index]);
    }

    @Override
    public int getItemsCount() {
        return data.length;
    }
}
