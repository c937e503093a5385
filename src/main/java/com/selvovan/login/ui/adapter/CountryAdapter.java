/*
 * Feeds the indexed country list from UserEntity items: the IndexableAdapter base asks for a
 * holder per row kind, then binds either a group letter or a country to it. Both row kinds share
 * CountryHolder, so both layouts must contain tv_country_title and tv_country_code.
 */
package com.selvovan.login.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.login.R;
import com.selvovan.login.model.entity.UserEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Rows of the indexed country list: a letter title per group, then the country name and code.
 */
public class CountryAdapter extends IndexableAdapter<UserEntity> {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private final LayoutInflater mInflater;

    public CountryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Header rows inflate their own layout but reuse the content holder type. The view is not
        // attached here because the RecyclerView attaches it.
        return new CountryHolder(mInflater.inflate(R.layout.login_item_header_country, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new CountryHolder(mInflater.inflate(R.layout.login_item_select_country, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        CountryHolder countryHolder = (CountryHolder) holder;
        countryHolder.mTvTitle.setText(indexTitle);
        // Clears the code view so a header row shows only its letter.
        countryHolder.mTvCode.setText("");
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserEntity entity) {
        CountryHolder countryHolder = (CountryHolder) holder;
        countryHolder.mTvTitle.setText(entity.getNick());
        countryHolder.mTvCode.setText(entity.getMobile());
    }

    private static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle;
        final TextView mTvCode;

        CountryHolder(View itemView) {
            super(itemView);
            // findViewById returns null when a layout lacks the id, and the bind methods would
            // then throw on setText.
            mTvTitle = itemView.findViewById(R.id.tv_country_title);
            mTvCode = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
