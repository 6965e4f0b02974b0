/*
 * Pages over a caller-supplied list of news fragments, one per position; FragmentPagerAdapter
 * calls getItem only when its FragmentManager holds no fragment for that position yet.
 */
package cn.raldatro.agriculture.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.raldatro.agriculture.fragment.BaseNewsFragment;

import java.util.List;

public class HomeContentAdapter extends FragmentPagerAdapter {

	private List<BaseNewsFragment> fragments;

	public HomeContentAdapter(FragmentManager fm, List<BaseNewsFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
