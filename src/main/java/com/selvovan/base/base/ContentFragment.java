package com.selvovan.base.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Holds a fragment's inflated content view and looks views up in it. Declared outside the generic
 * BaseFragment so that screens extending BaseFragment without type arguments keep the typed lookup.
 */
public abstract class ContentFragment extends Fragment {
    protected View mContentView;

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }
}
