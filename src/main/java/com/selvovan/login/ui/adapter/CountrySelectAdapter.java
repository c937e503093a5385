/*
 * Shows country entries as RecyclerView rows, each with a flag, a localized name and a "+" phone
 * code, and reports taps by position to an optional listener. getItemViewType picks one of two
 * layouts per entry and onCreateViewHolder inflates it. The ViewHolder then looks up the same
 * three views in either layout, so onBindViewHolder fills both kinds the same way. The adapter
 * keeps the list it was given and reads it on every count, type lookup and bind.
 */
package com.selvovan.login.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.login.R;
import com.selvovan.login.model.entity.CountryListEntity;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class CountrySelectAdapter extends RecyclerView.Adapter<CountrySelectAdapter.ViewHolder> {
    private static final String TAG = CountrySelectAdapter.class.getSimpleName();

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * the ViewHolder constructor.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    private List<CountryListEntity> mList;
    private AdapterListener mListener;
    /**
     * Read once in the constructor and used to choose zhName over enName for every row.
     */
    private boolean isChinaLanguage;
    /**
     * Built once and reused for every row: a white placeholder while a flag loads and white again
     * when the load fails.
     */
    private RequestOptions mRequestOptions;

    /**
     * Can be set or replaced at any time, because the click lambda reads this field when the tap
     * happens, not when the row is bound.
     */
    public void setAdapterListener(AdapterListener listener) {
        this.mListener = listener;
    }

    public CountrySelectAdapter(List<CountryListEntity> list) {
        this.mList = list;
        this.mRequestOptions = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white);

        // Language is sampled here only, so an adapter that already exists keeps the name language
        // it started with.
        isChinaLanguage = LanguageUtils.getLanguageisChina();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_HEADER:
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.login_item_header_country, viewGroup, false);
                break;
            case TYPE_ITEM:
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.login_item_select_country, viewGroup, false);
                break;
        }

        // The view type is passed on so the holder knows which layout it is looking into.
        return new CountrySelectAdapter.ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        CountryListEntity gridItem = mList.get(position);
        // A fixed locale keeps the format independent of the device locale; for example, a
        // phoneCode of "86" is shown as "+86".
        viewHolder.mTvCountryCode.setText(String.format(Locale.ENGLISH, "+%s", gridItem.phoneCode));

        String countryName = isChinaLanguage ? gridItem.zhName : gridItem.enName;
        viewHolder.mTvCountryTitle.setText(countryName);

        // The flag is read from the assets by country code, so a countryCode of "CN" loads
        // country_icon/CN.webp. If that file is missing, the error option shows white.
        Glide.with(viewHolder.mIvCountryFlag.getContext())
                .load("file:///android_asset/country_icon/" + gridItem.countryCode + ".webp")
                .priority(Priority.HIGH)
                .apply(mRequestOptions)
                .into(viewHolder.mIvCountryFlag);

        // The reported position is the one captured when this row was bound.
        viewHolder.itemView.setOnClickListener(view -> {
            if (ObjectUtils.nonNull(mListener)) {
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries marked as the default country get the TYPE_ITEM layout, and all others get the
        // TYPE_HEADER layout.
        return mList.get(position).isDefaultCountry() ? TYPE_ITEM : TYPE_HEADER;
    }

    /**
     * Both layouts must contain iv_country_flag, tv_country_title and tv_country_code, because
     * onBindViewHolder sets all three whatever the view type is.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCountryFlag;
        TextView mTvCountryTitle;
        TextView mTvCountryCode;

        ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_HEADER:
                    mIvCountryFlag = itemView.findViewById(R.id.iv_country_flag);
                    mTvCountryTitle = itemView.findViewById(R.id.tv_country_title);
                    mTvCountryCode = itemView.findViewById(R.id.tv_country_code);
                    break;
                case TYPE_ITEM:
                    mIvCountryFlag = itemView.findViewById(R.id.iv_country_flag);
                    mTvCountryTitle = itemView.findViewById(R.id.tv_country_title);
                    mTvCountryCode = itemView.findViewById(R.id.tv_country_code);
                    break;
            }
        }
    }

    /**
     * Receives the adapter position of the tapped row, and the caller maps it back into its own
     * list.
     */
    public interface AdapterListener {
        void onItemClick(int position);
    }
}
