/*
 * Handles clicks on any tab in HomeFragment.tabLayout. It switches the ViewPager to the clicked
 * tab's page, marks and enlarges that tab, and scrolls the strip to center it. All other tabs are
 * reset.
 */
package cn.raldatro.agriculture.fragment;

import android.view.View;

import cn.raldatro.agriculture.customview.ColorTrackView;

class TabClickListener implements View.OnClickListener
{
    final HomeFragment homeFragment;

    TabClickListener(HomeFragment homeFragment)
    {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View view)
    {
        // 被点击的Tab进度设为1并放大，其余Tab进度设为0并恢复原大小
        for (int i = 0; i < homeFragment.tabLayout.getChildCount(); i++)
        {
            // Every child of tabLayout is cast to ColorTrackView, so the strip must hold only
            // those.
            ColorTrackView trackView = (ColorTrackView) homeFragment.tabLayout.getChildAt(i);
            // 判断哪个按钮被点击了
            if (view == homeFragment.tabLayout.getChildAt(i))
            {
                // 相应的ViewPager切换内容
                homeFragment.viewPager.setCurrentItem(i, false);

                homeFragment.pageScrollLock = true;
                trackView.setProgress(1);

                // 选中的Tab稍微放大
                trackView.setScaleX(1.25f);
                trackView.setScaleY(1.25f);

                // 计算偏移量，让当前选中Tab处于居中位置
                // 当前选中控件的左边距离
                int currentLeft = homeFragment.tabLayout.getChildAt(i).getLeft();
                // 当前选中控件的宽度
                int currentWidth = homeFragment.tabLayout.getChildAt(i).getWidth();
                // Scrolls so the tab's center sits at the view's center. Example: left 300, width
                // 100, screenWidth 400 gives 300 + 50 - 200 = 150. Negative values keep the
                // strip at its start.
                int x = currentLeft + currentWidth / 2 - homeFragment.screenWidth / 2;
                // 调整偏移量
                homeFragment.tabScroll.smoothScrollTo(x, 0);
            } else
            {
                // Unselected tabs get progress 0 and scale 1.0, the reverse of the selected tab's
                // progress 1 and scale 1.25.
                trackView.setProgress(0);
                // 恢复缩放
                trackView.setScaleX(1.0f);
                trackView.setScaleY(1.0f);
            }
        }
    }
}
