/*
 * Fragment that inflates the same layout as TestFragmentContent1 but replaces its text view's
 * label, so the two pages can be told apart. Like the first fragment, it logs every lifecycle
 * callback under "FragmentTest".
 */
package cn.raldatro.agriculture.test;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.ui.CommonUtils;

public class TestFragmentContent2 extends Fragment {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		CommonUtils.logEvent("FragmentTest", "onAttach callback");
	}
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		CommonUtils.logEvent("FragmentTest", "onActivityCreated callback");
	    super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onDetach() {
		CommonUtils.logEvent("FragmentTest", "onDetach callback");
		super.onDetach();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		CommonUtils.logEvent("FragmentTest", "onCreateView callback");
		View view = inflater.inflate(R.layout.test_content_fragment, container, false);

		// The lookup runs on the freshly inflated view rather than the activity, because that view
		// is not attached to the activity's hierarchy yet.
		TextView contentText = (TextView) view.findViewById(R.id.test_content_fragment_text);
		// Overwrites whatever text the layout defines, on every view creation.
		contentText.setText("使用Fragment2做主面板");
		
		return view;
	}
	@Override
    public void onDestroyView() {
		CommonUtils.logEvent("FragmentTest", "onDestroyView callback");
	    super.onDestroyView();
	}
}
