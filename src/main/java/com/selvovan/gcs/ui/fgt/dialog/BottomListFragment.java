/*
 * Shows a list of strings as a bottom sheet, optionally with a tip line above it, and reports the
 * tapped row's position to a listener. A factory stores the strings and tip in the arguments
 * Bundle. onCreate copies them into mList, and onCreateView binds the views and hands mList to the
 * inner BaseAdapter. The listener is read at tap time, so setListener may be called before or
 * after the sheet is shown. The bound view fields are released again in onDestroyView.
 */
package com.selvovan.gcs.ui.fgt.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selvovan.gcs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link BottomListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BottomListFragment extends BottomSheetDialogFragment {
    /**
     * Bundle keys: both factories write the list under ARG_PARAM, and only newInstanceTips writes
     * ARG_TIPS.
     */
    private static final String ARG_PARAM = "param";
    private static final String ARG_TIPS = "tips";
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.text_tips)
    TextView textTips;
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    /**
     * Backing list for the adapter, filled once in onCreate from the arguments.
     */
    private List<String> mList = new ArrayList<>();
    private String mTips;

    private BottomListAdapter mAdapter;

    private OnBottomListListener mListener;

    public BottomListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param list 传入list的数据.
     * @return A new instance of BottomListFragment.
     */
    public static BottomListFragment newInstance(ArrayList<String> list) {
        BottomListFragment fragment = new BottomListFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PARAM, list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but also stores a tip; a null or empty tip leaves the tip row as the
     * layout defines it.
     */
    public static BottomListFragment newInstanceTips(String tips, ArrayList<String> list) {
        BottomListFragment fragment = new BottomListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TIPS, tips);
        args.putStringArrayList(ARG_PARAM, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<String> list = getArguments().getStringArrayList(ARG_PARAM);
            // mTips stays null for fragments built with newInstance, because ARG_TIPS was never
            // put.
            mTips = getArguments().getString(ARG_TIPS);
            mList.addAll(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bottom_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // TextUtils.isEmpty treats null and "" alike, so the tip row is made visible only for a
        // non-empty tip.
        if (!TextUtils.isEmpty(mTips)) {
            llTips.setVisibility(View.VISIBLE);
            textTips.setText(mTips);
        }
        mAdapter = new BottomListAdapter(mList);
        listView.setAdapter(mAdapter);

        // The reported position is the index into mList, e.g. tapping the third row calls
        // onItemClick(2); taps made while no listener is set are dropped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public void setListener(OnBottomListListener listener) {
        mListener = listener;
    }

    public interface OnBottomListListener {
        /**
         * 点击 item
         *
         * @param index
         */
        void onItemClick(int index);

    }


    class BottomListAdapter extends BaseAdapter {
        private List<String> titles;


        public BottomListAdapter(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows instead of throwing.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public String getItem(int position) {
            return titles == null ? null : titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when the ListView offers no recycled view; recycled rows carry
            // their ViewHolder as tag, which skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_list_fragment, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(titles.get(position));
            return convertView;
        }

        public class ViewHolder {
            TextView name;
        }
    }
}
