/*
 * Before each draw, copies the text view's current line count into the item at the captured
 * position, then returns true so drawing goes ahead.
 */
package cn.raldatro.agriculture.adapter;

import android.view.ViewTreeObserver;
import android.widget.TextView;

class LineCountListener implements ViewTreeObserver.OnPreDrawListener {
	final TextView textView;
	final DiscussAdapter owner;
	final int position;

	LineCountListener(DiscussAdapter owner, TextView textView, int position) {
		this.owner = owner;
		this.textView = textView;
		this.position = position;
	}

	@Override
	public boolean onPreDraw() {
		int line = textView.getLineCount();
		owner.items.get(position).setLines(line);
		return true;
	}
}
