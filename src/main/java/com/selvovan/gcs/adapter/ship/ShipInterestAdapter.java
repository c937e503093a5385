/*
 * Binds a list of ShipInterestModel entries to list rows, each showing an icon, an edit or view
 * button, a delete button and a description. Every tap is forwarded to one IInterestEditListener.
 * Data comes from the constructor or from setData, which also triggers a redraw; getCount treats
 * an unset list as empty. getView reuses recycled rows through a ViewHolder kept in the view tag,
 * picks images by the model's type, and rebinds three click handlers to the current entry. The
 * handlers call the listener directly, so setInterestEditListener must be called before any row
 * can be tapped.
 */
package com.selvovan.gcs.adapter.ship;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.model.ship.ShipInterestModel;

import java.util.ArrayList;

public class ShipInterestAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list reference is stored as is; while it is null, getCount reports zero rows.
     */
    private ArrayList<ShipInterestModel> mListDatas;
    /**
     * Receives all row and button taps; it stays null until setInterestEditListener is called.
     */
    private IInterestEditListener mListener;

    public ShipInterestAdapter(Context context) {
        this.mContext = context;
    }

    public ShipInterestAdapter(Context context, ArrayList<ShipInterestModel> arrayList) {
        this.mContext = context;
        this.mListDatas = arrayList;
    }

    /**
     * Swaps in the new list reference and notifies the view so that visible rows are rebuilt from
     * it.
     */
    public void setData(ArrayList<ShipInterestModel> arrayList) {
        mListDatas = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListDatas == null ? 0 : mListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an entry's id changes whenever entries before it
        // are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means no recycled row exists, so one is inflated and its child views
        // are cached in a ViewHolder tag; reused rows then skip the findViewById lookups.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ship_interest_list_item, null);
            // 图标
            holder.icon = (ImageView) convertView.findViewById(R.id.ship_icon);
            holder.rootView = (RelativeLayout) convertView.findViewById(R.id.rl_interest_item_root);
            // 编辑
            holder.edit = (ImageView) convertView.findViewById(R.id.ship_interest_edit);
            // 删除
            holder.delete = (ImageView) convertView.findViewById(R.id.ship_interest_delete);
            // 描述
            holder.interestDesc = (TextView) convertView.findViewById(R.id.ship_tv_interest);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Declared final so the handlers below capture this row's entry; they are reattached on
        // every bind, so a recycled row never fires for its previous entry.
        final ShipInterestModel shipInterestModel = mListDatas.get(position);
        int type = shipInterestModel.getType();

        // Type 0 gets the interest icon and the edit image; any other value, such as 1 or -1, gets
        // the fish icon and the chakan image.
        if(type == 0) {
            holder.icon.setImageResource(R.mipmap.ship_interest_icon);
            holder.edit.setImageResource(R.mipmap.ship_interest_edit);
        } else {
            holder.icon.setImageResource(R.mipmap.ship_fish_icon);
            holder.edit.setImageResource(R.mipmap.ship_chakan_icon);
        }
        holder.interestDesc.setText(shipInterestModel.getInterestDesc());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPositionHistory(shipInterestModel);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 marks delete and the edit button sends 2, so a single callback serves
                // both actions.
                mListener.onInterestDeleteAndEdit(1, shipInterestModel);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onInterestDeleteAndEdit(2, shipInterestModel);
            }
        });

        return convertView;
    }

    public void setInterestEditListener(IInterestEditListener listener) {
        this.mListener = listener;
    }

    /**
     * onPositionHistory fires when the row itself is tapped; onInterestDeleteAndEdit fires for
     * delete (1) or edit (2), each with the row's model.
     */
    public interface IInterestEditListener {
        public void onPositionHistory(ShipInterestModel bean);
        public void onInterestDeleteAndEdit(int result, ShipInterestModel bean);
    }

    static class ViewHolder {
        /**
         * 背景区域
         */
        public RelativeLayout rootView;
        /**
         * 图标
         */
        public ImageView icon;
        /**
         * 描述
         */
        public TextView interestDesc;
        /**
         * 编辑
         */
        public ImageView  edit;
        /**
         * 删除
         */
        public ImageView  delete;
    }






}
