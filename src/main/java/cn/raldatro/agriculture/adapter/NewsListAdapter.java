/*
 * Binds NewsInfoAbs items to rows built in code, each cached in a NewsViewHolder tag. The flags
 * for comment count, category and images are read at every bind, while recommendStyle decides the
 * row layout when a row is built. Edit mode works through each item's check state: setEditMode
 * clears them all, toggleChecked flips one and updates its row, and getView shows the box only in
 * edit mode. markRead and toggleChecked restyle a visible row without a rebind.
 */
package cn.raldatro.agriculture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DisplayUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * News rows: title (grey once read), the category name, the time and the comment count, and the
 * thumbnail at the right, or under the title in the recommend style. In edit mode each row shows
 * a check box. Row ids are positions in the list.
 */
public class NewsListAdapter extends BaseAdapter {
	/**
	 * The title colour of an unread row. READ_COLOR also colours the info line under every title.
	 */
	private static final int UNREAD_COLOR = 0xFF333333;
	private static final int READ_COLOR = 0xFF999999;

	private Context context;
	private List<NewsInfoAbs> newsList;
	private boolean showLabel = true;
	private boolean showCategory = true;
	private boolean showImages = true;
	private boolean recommendStyle = false;
	/**
	 * Read at bind time, so a change shows on the next redraw of the list.
	 */
	private boolean editMode = false;

	public NewsListAdapter(Context context, List<NewsInfoAbs> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	/**
	 * Only the reference changes; call notifyDataSetChanged afterwards. setEditMode walks
	 * whichever list is current.
	 */
	public void setData(List<NewsInfoAbs> newsList) {
		this.newsList = newsList;
	}

	/**
	 * Shows or hides the comment count of each row.
	 */
	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	/**
	 * Shows or hides the category name (the row's username) of each row.
	 */
	public void setShowCategory(boolean showCategory) {
		this.showCategory = showCategory;
	}

	public void setShowImages(boolean showImages) {
		this.showImages = showImages;
	}

	/**
	 * The recommend style puts a full-width thumbnail under the title. Set it before the first
	 * row is made.
	 */
	public void setRecommendStyle(boolean recommendStyle) {
		this.recommendStyle = recommendStyle;
	}

	/**
	 * Entering or leaving edit mode unchecks every row, so a selection starts empty.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Null entries are skipped here, and getView shows them as empty rows.
		for (NewsInfoAbs news : newsList) {
			if (news != null) {
				news.setCheckState(false);
			}
		}
	}

	/**
	 * Flips the check state of the item at position and shows it on its row view; returns the new
	 * state.
	 */
	public boolean toggleChecked(int position, View view) {
		NewsInfoAbs news = newsList.get(position);
		// position must hold a non-null item, and view must be a row built by this adapter because
		// its NewsViewHolder tag is read. The item and its box change together, so no rebind is
		// needed.
		news.changeCheckState();
		((NewsViewHolder) view.getTag()).checkBox.setChecked(news.isCheckState());
		return news.isCheckState();
	}

	/**
	 * Restyles a row view as read or unread without rebinding the list.
	 */
	public void markRead(View view, boolean read) {
		((NewsViewHolder) view.getTag()).titleView.setTextColor(read ? READ_COLOR : UNREAD_COLOR);
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Info texts are single-line, small and grey, with a 10 dp gap on the right to separate
	 * category, time and comment count.
	 */
	private TextView createInfoText(LinearLayout infoLayout) {
		TextView textView = new TextView(context);
		textView.setTextSize(12);
		textView.setTextColor(READ_COLOR);
		textView.setSingleLine(true);
		textView.setPadding(0, 0, DisplayUtil.dpToPx(10, context), 0);
		infoLayout.addView(textView);
		return textView;
	}

	/**
	 * Built once per recycled view. Where the thumbnail goes, under the title or at the right, is
	 * fixed here from recommendStyle, so a later change does not affect rows that already exist.
	 */
	private View createRow(NewsViewHolder holder) {
		int padding = DisplayUtil.dpToPx(10, context);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);

		// The row itself handles the tap, so the box only shows the state.
		holder.checkBox = new CheckBox(context);
		holder.checkBox.setClickable(false);
		holder.checkBox.setFocusable(false);
		row.addView(holder.checkBox);

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 lets the text column take the width that the check box and a side
		// thumbnail leave.
		row.addView(textLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		holder.titleView = new TextView(context);
		holder.titleView.setTextSize(16);
		holder.titleView.setMaxLines(2);
		holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
		textLayout.addView(holder.titleView);

		holder.thumbView = new ImageView(context);
		holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (recommendStyle) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(160, context));
			// Half the row padding (5 dp from the 10 dp padding) separates the title from the
			// full-width thumbnail.
			params.topMargin = padding / 2;
			textLayout.addView(holder.thumbView, params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DisplayUtil.dpToPx(100, context), DisplayUtil.dpToPx(70, context));
			params.leftMargin = padding;
			row.addView(holder.thumbView, params);
		}

		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.HORIZONTAL);
		infoLayout.setPadding(0, padding / 2, 0, 0);
		textLayout.addView(infoLayout);
		// Created in this order so the info line reads category, then time, then comments.
		holder.categoryView = createInfoText(infoLayout);
		holder.timeView = createInfoText(infoLayout);
		holder.commentView = createInfoText(infoLayout);

		row.setTag(holder);
		return row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		// The holder in the tag avoids rebuilding or looking up the row's views on reuse.
		if (convertView == null) {
			holder = new NewsViewHolder();
			convertView = createRow(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		// A null entry gets an empty row.
		NewsInfoAbs news = newsList.get(position);
		if (news == null) {
			// An empty item is bound instead, so each view below is overwritten and no text from a
			// recycled row is left behind.
			news = new NewsInfoAbs();
		}
		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// The check state is set even when the box is hidden, so it is already right when edit
		// mode shows the box.
		holder.checkBox.setChecked(news.isCheckState());

		holder.titleView.setText(news.getTitle());
		// getRead may be null. Boolean.TRUE.equals treats null as unread without unboxing.
		holder.titleView.setTextColor(Boolean.TRUE.equals(news.getRead()) ? READ_COLOR : UNREAD_COLOR);

		holder.categoryView.setText(news.getUsername());
		// The category is hidden when showCategory is off or when the username is null or empty.
		holder.categoryView.setVisibility(showCategory && !TextUtils.isEmpty(news.getUsername()) ? View.VISIBLE : View.GONE);
		// inputtime is a numeric string parsed to a long for formatTimeAgo. A non-numeric value
		// throws NumberFormatException. A null or empty value shows no time.
		holder.timeView.setText(TextUtils.isEmpty(news.getInputtime()) ? ""
				: CommonUtils.formatTimeAgo(Long.parseLong(news.getInputtime())));
		// The text is set on every bind. The next line hides the view when showLabel is off or the
		// count is null or empty.
		holder.commentView.setText(news.getCommentNum() + "评论");
		holder.commentView.setVisibility(showLabel && !TextUtils.isEmpty(news.getCommentNum()) ? View.VISIBLE : View.GONE);

		String thumb = news.getThumb();
		// When images are off or the thumb is empty, the view is hidden but thumbUrl is kept.
		// Showing the same URL again therefore skips the reload.
		if (showImages && !TextUtils.isEmpty(thumb)) {
			holder.thumbView.setVisibility(View.VISIBLE);
			// Only reload the image when the recycled row showed a different one.
			if (!thumb.equals(holder.thumbUrl)) {
				ImageLoader.getInstance().displayImage(thumb, holder.thumbView,
						MyApplication.getInstance().getLoadingOptions());
			}
			// Recorded after the check so the next bind of this row compares against it.
			holder.thumbUrl = thumb;
		} else {
			holder.thumbView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
