/*
 * Binds comment rows, reusing views through a DiscussViewHolder kept as the row tag. Each row
 * shows name, content, relative time and vote count, with the vote icon enabled only while the
 * item's up flag is 0; a tap goes through SupportClickListener and SupportCallback. With
 * measureLines on, a LineCountListener stores each item's rendered line count, which getItemHeight
 * turns into pixels.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.DiscussItem;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DisplayUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscussAdapter extends BaseAdapter {
	List<DiscussItem> items;
	private LayoutInflater inflater;

	public DiscussAdapter(Context context, List<DiscussItem> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * When true, each bind gives the row a pre-draw listener, in place of its last one, that stores
	 * the content's line count on the item.
	 */
	public boolean measureLines = false;

	// Row height: 78dp for one line plus 16dp for each further line
	public int getItemHeight(int position) {
		int line = items.get(position).getLines();
		// A zero count is treated as one line, giving 78dp; 3 lines gives 78 + 2 × 16 = 110dp
		// before conversion to pixels.
		if (line == 0) {
			CommonUtils.logDefault("warn line is 0");
			line = 1;
		}
		return DisplayUtil.dpToPx(78 + (line - 1) * 16, MyApplication.getInstance());
	}

	public void setMeasureLines(boolean measure) {
		this.measureLines = measure;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		DiscussItem discuss = items.get(index);
		DiscussViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.discuss_item, null);
			holder = new DiscussViewHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.discuss_item_head_image);
			holder.supportIcon = (ImageView) convertView.findViewById(R.id.discuss_item_support_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.discuss_item_name);
			holder.contentView = (TextView) convertView.findViewById(R.id.discuss_item_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.discuss_item_time);
			holder.supportNumView = (TextView) convertView.findViewById(R.id.discuss_item_support_num);
			holder.readFullButton = (Button) convertView.findViewById(R.id.discuss_item_read_full);
			convertView.setTag(holder);
		} else {
			holder = (DiscussViewHolder) convertView.getTag();
		}
		holder.nameView.setText(discuss.getNickName());
		holder.contentView.setText(discuss.getContent());
		ViewTreeObserver vto = holder.contentView.getViewTreeObserver();

		if (measureLines) {
			// A row keeps one listener, for the item it shows now.
			if (holder.lineCountListener != null) {
				vto.removeOnPreDrawListener(holder.lineCountListener);
			}
			// The listener keeps this index and stays registered, rewriting that item's line count
			// on every pre-draw of the row.
			holder.lineCountListener = new LineCountListener(this, holder.contentView, index);
			vto.addOnPreDrawListener(holder.lineCountListener);
		}
		holder.timeView.setText(CommonUtils.formatTimeAgo(discuss.getCreat_at()));
		holder.supportNumView.setText(discuss.getSupport() + "");
		if (discuss.getUp() == 0) {
			holder.supportIcon.setEnabled(true);
		} else {
			holder.supportIcon.setEnabled(false);
		}
		// A new listener per bind carries this index and holder, so a recycled row votes for the
		// item it now shows.
		holder.supportIcon.setOnClickListener(new SupportClickListener(this, index, holder));
		// SupportCallback compares this with its own index to tell whether the row was rebound to
		// another item before the vote reply came.
		holder.position = index;

		// A new holder's picUrl is null, so the comparison fails and the avatar loads; a recycled
		// row with the same URL skips the reload.
		if (!discuss.getPic().equalsIgnoreCase(holder.picUrl)) {
			ImageLoader.getInstance().displayImage(discuss.getPic(), holder.headImage,
					MyApplication.getInstance().getHeadOptions());
		}

		holder.picUrl = discuss.getPic();
		return convertView;
	}

}
