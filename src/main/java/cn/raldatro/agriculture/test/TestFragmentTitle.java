/*
 * Title-bar fragment that inflates test_title_fragment and attaches a TitleButtonListener to its
 * left image button, so that a click shows a toast. It logs each lifecycle callback under
 * "FragmentTest".
 */
package cn.raldatro.agriculture.test;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.ui.CommonUtils;

public class TestFragmentTitle extends Fragment {

	/**
	 * Reassigned on each onCreateView, so it refers to the button in the most recently created
	 * view.
	 */
	private ImageButton leftButton;
	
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
		View view = inflater.inflate(R.layout.test_title_fragment, container, false);
		leftButton = (ImageButton) view.findViewById(R.id.test_title_left_btn);
		// The listener receives the fragment, not the activity, and resolves the activity through
		// getActivity() only when the click happens.
		leftButton.setOnClickListener(new TitleButtonListener(this));
		return view;
	}
	@Override
    public void onDestroyView() {
		CommonUtils.logEvent("FragmentTest", "onDestroyView callback");
	    super.onDestroyView();
	}
}
