/*
 * ViewPager adapter over a fixed list of ready-made page views. Each page's key object is the view
 * itself: it is added to the container when instantiated and removed when destroyed.
 */
package com.selvovan.gcs.ui.aty.pvsonar.assembly;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SonarFirstGuideAdapter extends PagerAdapter {

    List<View> listView;

    public SonarFirstGuideAdapter(List<View> listView) {
        this.listView = listView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(listView.get(position), 0);
        return listView.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(listView.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return listView == null ? 0 : listView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }

}
