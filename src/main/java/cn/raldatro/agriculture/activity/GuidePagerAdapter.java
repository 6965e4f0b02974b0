/*
 * Feeds GuideActivity's guideViews to the ViewPager. Each page's ImageView is wrapped in a new
 * RelativeLayout, and that wrapper is the object the pager tracks for the page.
 */
package cn.raldatro.agriculture.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 指引页面的viewpager adapter
 * 
 */
class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        RelativeLayout layout = (RelativeLayout)object;
        // Detaches the ImageView from its wrapper so it can be added to a new wrapper when the
        // page is created again. A view that still has a parent cannot be added to another one.
        layout.removeAllViews();
        viewGroup.removeView(layout);
    }

    @Override
    public int getCount() {
        return activity.guideViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        RelativeLayout layout=new RelativeLayout(activity);
        layout.addView(activity.guideViews.get(position));
        viewGroup.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True because instantiateItem returns the wrapper view itself as the page object.
        return view == object;
    }

}
