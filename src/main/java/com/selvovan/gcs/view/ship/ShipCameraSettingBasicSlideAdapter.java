/*
 * Shows an array of strings as RecyclerView items for an AutoLocateHorizontalView. It hands that
 * view the most recently inflated item and recolours items as the view reports selection changes.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.gcs.R;

public class ShipCameraSettingBasicSlideAdapter extends RecyclerView.Adapter<ShipCameraSettingBasicSlideAdapter.SlideViewHolder> implements AutoLocateHorizontalView.IAutoLocateHorizontalView {


    private Context context;
    private View view;
    private String [] values;


    public ShipCameraSettingBasicSlideAdapter(Context context,  String[] values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last inflated item is kept for getItemView, which returns null until the first
        // holder is created.
        view = LayoutInflater.from(context).inflate(R.layout.ship_camera_setting_basic_slide_item, parent, false);
        return new SlideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        // values must be non-null, and position indexes it directly.
        String value = values[position];
        holder.value.setText(value);
    }

    @Override
    public int getItemCount() {
        return values.length;
    }

    @Override
    public View getItemView() {
        return view;
    }

    @Override
    public void onViewSelected(boolean isSelect, int pos, RecyclerView.ViewHolder holder, int position) {

        if (isSelect) {
            ((SlideViewHolder) holder).value.setTextColor(context.getResources().getColor(R.color.ship_color_camera_set));
        } else {
            ((SlideViewHolder) holder).value.setTextColor(context.getResources().getColor(R.color.color_white));
        }
    }



    static class SlideViewHolder extends RecyclerView.ViewHolder {
        TextView value;
        SlideViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so binding only sets the text.
            value = itemView.findViewById(R.id.ship_camera_basic_slide_textview);
        }
    }

}
