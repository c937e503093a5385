/*
 * Shows a menu of icons and titles taken from two parallel arrays, counts rows by the icon array,
 * and greys rows out according to the recording state and firmware versions. Every row view shares
 * the adapter as its click listener. The bind step stores the row index as the view's tag, and
 * onClick reads it back and forwards it to the fragment's onSmartItemClick. Both firmware versions
 * are read from SharedPreferences once, in the constructor, so a later change is seen only by a
 * new adapter.
 */
package com.selvovan.aircraft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.base.base.BaseRecyclerViewAdapter;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.gcs.manager.FirmWareUtils;

public class SmartFollowMenuAdapter extends BaseRecyclerViewAdapter<SmartFollowMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    private int[] mIconArrays;
    private String[] mStringArrays;
    private SmartFunctionMenuFragment fragment;

    private boolean isRecording = false;
    /**
     * Cached firmware strings that are compared with the FC and MC string resources to decide
     * whether row 4 is enabled.
     */
    private String fcVersion, mcVersion;

    public SmartFollowMenuAdapter(Context context, int[] intArrays, String[] stringArrays, SmartFunctionMenuFragment pFragment) {
        this.context = context;
        this.mIconArrays = intArrays;
        this.mStringArrays = stringArrays;
        this.fragment = pFragment;
        fcVersion = SharedPreferencesUtils.getInstance().getString("AP03_FC_VERSION");
        mcVersion = SharedPreferencesUtils.getInstance().getString("AP03_MC_VERSION");
    }

    /**
     * Redraws every row, because both the recording branch and the row 4 check depend on this
     * flag.
     */
    public void setIsRecording(boolean isRecording) {
        this.isRecording = isRecording;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.aircraft_smart_follow_menu_adapter_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // One listener serves all rows; the row is told apart by the tag that onBindViewHolder
        // sets.
        view.setOnClickListener(this);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        if (holder.title == null) {
            LogUtils.e("smart", " is null...");
        }
        // mStringArrays must be at least as long as mIconArrays, because the count comes from the
        // icon array.
        holder.title.setText(mStringArrays[i]);
        holder.icon.setImageResource(mIconArrays[i]);
        holder.itemView.setTag(i);

        // While recording, row 3 is dimmed to grey text with 0.4 icon alpha, and so is row 1 when
        // CameraUtil.isHigher30fps() is true. Every other row, and every row when not recording,
        // is reset to white with full alpha, which also undoes dimming left on a recycled holder.
        if (isRecording) {
            if (i == 3 || (i == 1 && CameraUtil.isHigher30fps()) || (i == 1 && CameraUtil.isHigher30fps())) {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_969696));
                holder.icon.setAlpha(0.4f);
            } else {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.aircraft_white));
                holder.icon.setAlpha(1f);
            }
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.aircraft_white));
            holder.icon.setAlpha(1f);
        }
        // Runs after the recording branch and overrides it for row 4. The row is white only when
        // both stored versions are the same as or higher than the resource values and no recording
        // is active; otherwise it is grey at 0.4 alpha.
        if (i == 4) {
            if (FirmWareUtils.firstIsBiggerOrSame(fcVersion, context.getString(R.string.FC)) && FirmWareUtils.firstIsBiggerOrSame(mcVersion, context.getString(R.string.MC))
                    && !isRecording) {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.aircraft_white));
                holder.icon.setAlpha(1f);
            } else {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_969696));
                holder.icon.setAlpha(0.4f);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mIconArrays.length;
    }

    @Override
    public void onClick(View view) {
        // The Integer tag set during binding is unboxed to the row index; no click is forwarded
        // when no fragment was given.
        int position = (int) view.getTag();
        if (this.fragment != null) {
            fragment.onSmartItemClick(position);
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_list_title);
            icon = itemView.findViewById(R.id.menu_list_icon);
        }
    }
}
