/*
 * Fetches the per-type summary for the stored user and lists it through an inline adapter over
 * mMessages. A row with unread messages asks the presenter to mark the type read. The presenter's
 * clearUnReadSuccess then zeroes the count locally and navigates; a row with no unread messages
 * navigates at once. showMessage replaces the list, and showLoadError shows the error in the
 * empty-state view.
 */
package com.selvovan.user.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.net.retrofit.message.response.MessageBean;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.user.R;
import com.selvovan.user.modle.impl.MessageModel;
import com.selvovan.user.presenter.impl.MessagePresenter;
import com.selvovan.user.ui.view.IMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The message types with their latest message and unread count. A tap marks the type read and
 * opens its messages.
 */
public class MessageFragment extends BaseFragment<MessagePresenter, MessageModel> implements IMessageView {
    /**
     * Backing list shared by the adapter and clearUnReadSuccess, which edits its beans in place.
     */
    private final List<MessageBean> mMessages = new ArrayList<>();
    private TextView mTvEmpty;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.user_fragment_message;
    }

    @Override
    protected void initView(android.os.Bundle savedInstanceState) {
        mTvEmpty = findViewById(R.id.tv_user_message_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_user_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_message, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MessageBean bean = mMessages.get(position);
                TextView title = holder.itemView.findViewById(R.id.tv_user_item_msg_title);
                TextView content = holder.itemView.findViewById(R.id.tv_user_item_msg_content);
                TextView count = holder.itemView.findViewById(R.id.tv_user_item_msg_count);
                // A type with no latest message shows the type string as its title and an empty
                // body.
                title.setText(bean.lastMessage == null ? bean.type : bean.lastMessage.title);
                content.setText(bean.lastMessage == null ? "" : bean.lastMessage.content);
                // The count text and its visibility are both set on every bind, so a recycled row
                // never shows a stale count; zero or less hides it.
                count.setText(String.valueOf(bean.unread_count));
                count.setVisibility(bean.unread_count > 0 ? View.VISIBLE : View.GONE);
                // The listener is replaced on every bind and captures this row's bean, so a
                // recycled view opens the right type.
                holder.itemView.setOnClickListener(v -> openType(v, bean));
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
        // The presenter's first argument is sent as the userId of the request.
        mPresenter.fetch(userId());
    }

    /**
     * A type with unread messages is first marked read; its messages open once the cloud has
     * answered, while this list is still the presenter's view.
     */
    private void openType(View v, MessageBean bean) {
        if (bean.unread_count > 0) {
            mPresenter.updateMsgStatus(userId(), bean.type);
        } else {
            showType(bean.type);
        }
    }

    private void showType(String messageType) {
        // Uses the NavController found from mContentView and the generated Directions action,
        // passing the type as msgType, the argument MessageDetailFragment reads.
        Navigation.findNavController(mContentView).navigate(MessageFragmentDirections
                .userActionUserMessagefragmentToUserMessagedetailfragment().setMsgType(messageType));
    }

    /**
     * The user id is read from stored preferences on each call rather than cached.
     */
    private static String userId() {
        return SharedPreferencesUtils.getInstance().getUserInfo().getUserId();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void clearUnReadSuccess(String messageType) {
        // Every row of that type is zeroed, not only the tapped one, before the list is refreshed.
        for (MessageBean bean : mMessages) {
            if (messageType.equals(bean.type)) {
                bean.unread_count = 0;
            }
        }
        mAdapter.notifyDataSetChanged();
        showType(messageType);
    }

    @Override
    public void showLoadError(String message) {
        mTvEmpty.setText(message);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(List<MessageBean> beans) {
        mMessages.clear();
        if (beans != null) {
            mMessages.addAll(beans);
        }
        // The text is reset because showLoadError may have left an error message here.
        mTvEmpty.setText(R.string.account_no_message);
        mTvEmpty.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The total unread count is ignored by this screen.
     */
    @Override
    public void updateUnReadCount(int unReadCount) {
    }
}
