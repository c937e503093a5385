/*
 * Displays hover messages newest first in a RecyclerView and removes them on close or after a
 * delay. The adapter works directly on the caller's ArrayList, which getList hands back, so every
 * add or remove here changes that owner's list. Type 1 rows are warnings with a visible close
 * button and title, and type 2 rows are notices that remove themselves 3 seconds after binding.
 * Removals look the message up with indexOf when they run, not by a bound position, since earlier
 * removals shift later rows.
 */
package com.selvovan.aircraft.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.utils.NotifyMessageUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.views.NotifyMessageTextView;
import com.selvovan.base.warning.HoverMessage;

import java.util.ArrayList;

public class NotifyMessageListAdatper extends RecyclerView.Adapter<NotifyMessageListAdatper.MyViewHolder> {

    private Context context;
    private ArrayList<HoverMessage> list;
    private final String Tag = "NotifymsgAdatper";

    public NotifyMessageListAdatper(Context context, ArrayList<HoverMessage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.aircraft_notify_msg_adapter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {

        int type = list.get(position).getType();

        // Only type 1 shows the close button and title; every other type hides both.
        if (type == 1) {
            viewHolder.closeBt.setVisibility(View.VISIBLE);
            viewHolder.titleTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.closeBt.setVisibility(View.GONE);
            viewHolder.titleTv.setVisibility(View.GONE);
        }

        String content = list.get(position).getContent();
        // Empty content leaves whatever text the reused view already had.
        if (!TextUtils.isEmpty(content)) {
            viewHolder.itemContentTv.setText(content);
        }

        // Stores the message on the view so the close handler can find it later.
        viewHolder.itemContentTv.setMessage(list.get(position));

        if (type == 1) {

            viewHolder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.aircraft_msg_warning));
            viewHolder.sideBar.setBackgroundColor(ContextCompat.getColor(context, R.color.aircraft_msg_warning));

            viewHolder.closeBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expects the close button's parent to be the ConstraintLayout holding the
                    // content view, and reads the message stored there.
                    ConstraintLayout layout = (ConstraintLayout) v.getParent();
                    NotifyMessageTextView tv = layout.findViewById(R.id.msg_item_content_tv);
                    HoverMessage msg = tv.getMessage();

                    // Looking the message up by equality gives its current position; -1 means it
                    // was already removed.
                    int position = list.indexOf(msg);

                    if (position >= 0) {
                        list.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds the rows after the removed one so their positions stay in step
                        // with the list.
                        notifyItemRangeChanged(position, list.size() - position);
                    }

                }
            });

        } else if (type == 2) {
            viewHolder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.aircraft_msg_notice));
            viewHolder.sideBar.setBackgroundColor(ContextCompat.getColor(context, R.color.aircraft_msg_notice));

            viewHolder.closeBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConstraintLayout layout = (ConstraintLayout) v.getParent();
                    NotifyMessageTextView tv = layout.findViewById(R.id.msg_item_content_tv);
                    HoverMessage msg = tv.getMessage();

                    int position = list.indexOf(msg);

                    if (position >= 0) {
                        list.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, list.size() - position);
                    }

                }
            });
            // Uses the message bound here, so a rebound or recycled holder does not change what is removed.
            final HoverMessage boundMsg = list.get(position);
            // Removes the row 3000 ms after it was bound, unless it is gone by then.
            viewHolder.rootLayout.postDelayed(() -> {
                viewHolder.rootLayout.removeCallbacks(null);

                if (list == null || list.size() < 0) {
                    return;
                }

                HoverMessage msg = boundMsg;
                if (msg == null) return;

                // indexOf returns -1 if a close tap or an earlier removal already took the message
                // out.
                int msgPosition = list.indexOf(msg);

                if (msgPosition >= 0) {
                    list.remove(msgPosition);
                    NotifyMessageListAdatper.this.notifyItemRemoved(msgPosition);
                    NotifyMessageListAdatper.this.notifyItemRangeChanged(msgPosition, list.size() - msgPosition);
                }

            }, 3000);


        }

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout rootLayout;
        NotifyMessageTextView itemContentTv;
        TextView titleTv;
        View sideBar;
        ImageView closeBt;

        public MyViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.msg_item_root_view);
            itemContentTv = view.findViewById(R.id.msg_item_content_tv);
            titleTv = view.findViewById(R.id.msg_item_title_tv);
            sideBar = view.findViewById(R.id.msg_side_bar);
            closeBt = view.findViewById(R.id.msg_item_close_iv);

        }
    }


    /**
     * Only notifies; the caller must already have inserted the item into the list at that
     * position.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    /**
     * Returns false if any existing message has the same content, or if the content is empty and
     * the list is not. With an empty list the loop never runs, so even empty content is added.
     * Content must be non-null, because equals is called on it.
     */
    public boolean addData(HoverMessage data) {
        for (HoverMessage msg : list) {
            if (data.getContent().equals(msg.getContent())) {
                LogUtils.e("message = " + msg.getContent());
                return false;
            } else if (TextUtils.isEmpty(data.getContent())) {
                return false;
            }
        }

        // New messages go to the top, index 0.
        list.add(0, data);
        notifyItemInserted(0);
        notifyItemRangeChanged(0, 1);
        return true;
    }

    public ArrayList<HoverMessage> getList() {
        return list;
    }

    /**
     * Positions past the end are ignored; the removed message is passed to
     * NotifyMessageUtil.updateMsgCount.
     */
    public void removeData(int position) {
        if (list.size() > position) {
            NotifyMessageUtil.updateMsgCount(list.remove(position));
            notifyItemRemoved(position);
        }
    }
}
