/*
 * Fetches the messages of one type for the stored user and shows them through an inline adapter
 * over mMessages. The presenter answers through showMessage, which replaces the list, or through
 * showLoadError, which puts the error in the empty-state view. The loading hooks do nothing.
 */
package com.selvovan.user.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.net.retrofit.message.response.MessageDetailBean;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.user.R;
import com.selvovan.user.modle.impl.MessageDetailModel;
import com.selvovan.user.presenter.impl.MessageDetailPresenter;
import com.selvovan.user.ui.view.IMessageDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one type (argument msgType).
 */
public class MessageDetailFragment extends BaseFragment<MessageDetailPresenter, MessageDetailModel> implements IMessageDetailView {
    /**
     * Backing list read by the inline adapter; it is final and filled in place, so the adapter
     * keeps seeing the same list.
     */
    private final List<MessageDetailBean> mMessages = new ArrayList<>();
    private TextView mTvEmpty;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.user_fragment_message_detail;
    }

    @Override
    protected void initView(android.os.Bundle savedInstanceState) {
        mTvEmpty = findViewById(R.id.tv_user_message_detail_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_user_message_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Reuses the row layout of the message type list; here its count view holds the
                // send date.
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_message, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the
                // views are looked up on each bind rather than cached in the holder.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MessageDetailBean bean = mMessages.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_user_item_msg_title)).setText(bean.title);
                ((TextView) holder.itemView.findViewById(R.id.tv_user_item_msg_content)).setText(bean.context);
                ((TextView) holder.itemView.findViewById(R.id.tv_user_item_msg_count)).setText(bean.send_date);
            }

            @Override
            public int getItemCount() {
                return mMessages.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A missing argument bundle or a missing msgType key both fall back to type "0".
        String msgType = getArguments() == null ? "0" : getArguments().getString("msgType", "0");
        // The presenter's arguments are sent as the userId and the type of the request.
        mPresenter.fetch(SharedPreferencesUtils.getInstance().getUserInfo().getUserId(), msgType);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showLoadError(String message) {
        // An error reuses the empty-state view and leaves any earlier rows in place.
        mTvEmpty.setText(message);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(List<MessageDetailBean> beans) {
        // Clearing first makes each call a full replace; a null list leaves the screen empty and
        // shows the no-message text.
        mMessages.clear();
        if (beans != null) {
            mMessages.addAll(beans);
        }
        // The text is reset because showLoadError may have left an error message here.
        mTvEmpty.setText(R.string.account_no_message);
        mTvEmpty.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }
}
