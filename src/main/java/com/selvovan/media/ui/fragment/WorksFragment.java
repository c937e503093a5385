/*
 * Lists saved works from the local database under a header card that can be tapped. The adapter is
 * wrapped so a header view sits above the items; the card opens the edit screen and an item opens
 * the video player with that item. The list is read from the database again on every resume and
 * whenever the page becomes visible.
 */
package com.selvovan.media.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.media.R;
import com.selvovan.media.ui.activity.FreeEditActivity;
import com.selvovan.media.ui.activity.VideoPlayActivity;
import com.selvovan.media.ui.adapter.AdapterWrapper;
import com.selvovan.media.ui.adapter.WorksAdapter;
import com.selvovan.media.widgets.SimplePaddingDecoration;

import java.util.List;

public class WorksFragment extends BaseFragment implements View.OnClickListener{
    private CardView cardView;
    private WorksAdapter mAdapter;
    private AdapterWrapper adapterWrapper;

    public static WorksFragment newInstance() {
        return new WorksFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.media_fragment_work;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        //列表
        mAdapter = new WorksAdapter(getActivity());
        //RV 添加HeaderView
        adapterWrapper = new AdapterWrapper(mAdapter);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.media_works_header_view,recyclerView,false);
        cardView = headerView.findViewById(R.id.cardview);

        adapterWrapper.addHeaderView(headerView);

        recyclerView.setAdapter(adapterWrapper);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SimplePaddingDecoration(requireActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapterData();
    }

    private void refreshAdapterData(){
        // Queries with argument 2 and replaces the adapter's data; notifying the wrapper redraws
        // the header and the items.
        List<MediaModel> list = DbHelper.getInstance().search(MediaModel.class,2);
        mAdapter.setData(list);
        adapterWrapper.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        cardView.setOnClickListener(this);
        // Tapping an item passes it under "model" to the video player screen.
        mAdapter.setOnItemClickListener(data -> {
            Intent intent = new Intent(getActivity(),VideoPlayActivity.class);
            intent.putExtra("model",data);
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cardview) {
            startActivity(FreeEditActivity.class);
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null checks skip the refresh when the hint arrives before initView has created the
        // adapters.
        if (isVisibleToUser && mAdapter != null && adapterWrapper != null){

            refreshAdapterData();
        }
    }

}
