/*
 * Adapts a mutable channel list for a dragging grid. moveItem reorders the list in place and
 * remembers the dropped slot to hide, and setDragMode(true) clears that slot. getView builds a
 * fresh framed text cell for each position and greys required channels. The list is held by
 * reference, so the caller's list sees every move.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.ui.DisplayUtil;

import java.util.List;

/**
 * The channels of a DragGrid, one cell each, in list order. While a channel is dragged its cell
 * stays hidden, because a floating copy follows the finger. Row ids are positions.
 */
public class DragGridAdapter extends BaseAdapter {
	private Context context;
	private List<InfoCategory> channels;
	/**
	 * The position of the cell kept invisible during a drag. -1 means none, because no position is
	 * negative.
	 */
	private int hiddenPosition = -1;

	public DragGridAdapter(Context context, List<InfoCategory> channels) {
		this.context = context;
		this.channels = channels;
	}

	/**
	 * DragGrid turns drag mode on when the finger lifts: the dragged channel is dropped where it
	 * stands and every cell shows again.
	 */
	public void setDragMode(boolean dragMode) {
		if (dragMode) {
			// Only true resets the hidden slot. false leaves it alone, so a drag in progress keeps
			// its cell hidden.
			hiddenPosition = -1;
		}
	}

	/**
	 * Moves the dragged channel from one slot to another; the channels between shift by one.
	 */
	public void moveItem(int from, int to) {
		// The item is removed and then inserted. With channels A B C D, moveItem(0, 2) leaves B C
		// D after the remove, and adding at 2 gives B C A D. to indexes the shortened list, so it
		// may be at most size - 1.
		InfoCategory channel = channels.remove(from);
		channels.add(to, channel);
		// The dragged channel now sits at to, so that slot is the one kept hidden while the finger
		// is down.
		hiddenPosition = to;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Because ids are positions, an item's id changes after a moveItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell each time: recycled cells may still hold DragGrid's fill-after animations.
		// DragGrid casts cells to ViewGroup.
		FrameLayout cell = new FrameLayout(context);
		TextView nameView = new TextView(context);
		nameView.setGravity(Gravity.CENTER);
		nameView.setTextSize(14);
		int padding = DisplayUtil.dpToPx(8, context);
		nameView.setPadding(padding, padding, padding, padding);
		InfoCategory channel = channels.get(position);
		nameView.setText(channel.getCatname());
		// Required channels can't be moved or removed, so they are shown greyed.
		boolean required = channel.getIsRequire() != null && channel.getIsRequire() == 1;
		nameView.setTextColor(required ? 0xFF999999 : 0xFF333333);
		nameView.setBackgroundColor(0xFFF2F2F2);
		cell.addView(nameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Only the hidden slot is INVISIBLE, so it keeps its space in the grid while the floating
		// copy stands in for it.
		cell.setVisibility(position == hiddenPosition ? View.INVISIBLE : View.VISIBLE);
		return cell;
	}
}
