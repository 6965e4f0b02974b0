/*
 * Fragment that inflates test_content_fragment unchanged and logs each lifecycle callback under
 * the tag "FragmentTest". This traces when attach, view creation, view destruction and detach
 * happen as TestFragment adds, hides and shows it.
 */
package cn.raldatro.agriculture.test;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.ui.CommonUtils;

public class TestFragmentContent1 extends Fragment {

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
		// Passing false keeps the view from attaching to the container, because the fragment
		// manager inserts the returned view itself. Passing the container still lets the XML
		// layout params resolve.
		return inflater.inflate(R.layout.test_content_fragment, container, false);
	}
	@Override
    public void onDestroyView() {
		CommonUtils.logEvent("FragmentTest", "onDestroyView callback");
	    super.onDestroyView();
	}
}
