/*
 * A RecyclerView adapter in which each row stands for a group of FlightLogData records. On every
 * bind, FlightLogManager condenses the group into a FlightLogListData summary, and its fields are
 * formatted into the row. The delete button reports its row position to the listener set through
 * setOnDeleteClickListener.
 */
package cn.selvovan.flightlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvovan.flightlog.R;

import com.selvovan.base.model.flightlog.CsvUtils;
import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.model.flightlog.FlightLogListData;
import com.selvovan.base.model.flightlog.FlightLogManager;
import com.selvovan.base.utils.TimeUtils;

import java.util.List;

public class LogListAdapter extends BaseRecyclerViewAdapter<List<FlightLogData>> {

    /**
     * 飞行日志列表显示UI
     * 注释 ：日期，城市名称，最大时长，最大里程，最高点高度，删除按钮
     */
    private Context context;
    /**
     * Index of the pager page this list belongs to; it is also passed to the base adapter.
     */
    private int pagerPos;
    public LogListAdapter(Context context, List<List<FlightLogData>> list, int pagerPosition) {
        super(context, list, R.layout.flightlog_log_list_item, pagerPosition);
        this.context = context;
        this.pagerPos = pagerPosition;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, List<FlightLogData> flightlogs, int position) {
        final View delete = holder.getView(R.id.item_delete);
        // The tag is rewritten on every bind, so a recycled view reports its current row.
        delete.setTag(position);
        // The listener is attached only once per view; it reads the tag at click time, so it stays
        // correct after recycling.
        if (!delete.hasOnClickListeners()) {
            delete.setOnClickListener(v -> {
                // A delete tap before setOnDeleteClickListener has been called is ignored.
                if (mDeleteClickListener != null) {
                    mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                }
            });
        }

        // The summary is computed again on each bind, not cached.
        FlightLogListData listItemData = FlightLogManager.getInstance().prepareListItemDatas(flightlogs);

        // The stored date is multiplied by 1000 and rounded to a long before formatting; a value
        // of 1.5 becomes 1500.
        String date = TimeUtils.paserTimeToYM(Math.round(listItemData.getDate() * 1000d));
        ((TextView) holder.getView(R.id.item_date)).setText(date);

        String cityName = listItemData.getCity();
        ((TextView) holder.getView(R.id.item_city_name)).setText(TextUtils.isEmpty(cityName) ? "N/A" : cityName);

        float meileage = listItemData.getMeileage();
        ((TextView) holder.getView(R.id.item_meileage)).setText(CsvUtils.getString4M(context,meileage));

        double time = listItemData.getTime();
        ((TextView) holder.getView(R.id.item_time)).setText(CsvUtils.getString4Time(context,time));

        float maxHeight = listItemData.getMaxHeight();
        ((TextView) holder.getView(R.id.item_max_height)).setText(CsvUtils.getString4M(context,maxHeight));

    }

    private OnDeleteClickLister mDeleteClickListener;

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int pos);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister listener){
        this.mDeleteClickListener = listener;
    }
}
