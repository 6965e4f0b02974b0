/*
 * Click listener that shows a short toast, using its owning fragment's activity as the context.
 */
package cn.raldatro.agriculture.test;

import android.view.View;
import android.widget.Toast;

class TitleButtonListener implements View.OnClickListener {
	final TestFragmentTitle owner;

	TitleButtonListener(TestFragmentTitle testFragmentTitle) {
		owner = testFragmentTitle;
	}

	@Override
	public void onClick(View v) {
		// The activity is read at click time, so the listener follows the fragment's current
		// attachment.
		Toast.makeText(owner.getActivity(), "i am an ImageButton in TitleFragment ! ", Toast.LENGTH_SHORT).show();
	}
}
