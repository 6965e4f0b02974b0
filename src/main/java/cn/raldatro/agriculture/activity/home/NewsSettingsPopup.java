/*
 * A full-screen popup on the news page lets the reader choose one of four font sizes and set
 * screen brightness. The constructor inflates the layout, slides the panel in, shows the popup at
 * the top of the given view, and wires listeners that report back to the activity. Taps on the
 * blank area go to NewsPopupClickListener. animateDismiss plays the exit animation at most once,
 * guarded by the dismissing flag, and passes the animation's end events to PopupAnimationListener.
 */
package cn.raldatro.agriculture.activity.home;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.ui.DisplayUtil;

/**
 * UI:新闻设置
 */
public class NewsSettingsPopup extends PopupWindow {
    
    final NewsActivity activity;

    /**
     * This is the panel inside the inflated layout. Only the panel is animated, while the popup
     * itself is sized to match its parent in both directions.
     */
    private View contentView;
    private Context context;
    private RadioGroup fontGroup;
    /**
     * activity.fontLevel indexes this array: 0 small, 1 middle, 2 large and 3 biggest, in the
     * order of the layout's radio ids.
     */
    RadioButton[] fontButtons = new RadioButton[4];
    private SeekBar screenSeekBar;
    
    // 是否正在关闭
    private boolean dismissing = false;

    /**
     * 构造函数
     *
     * @param activity 新闻页面
     * @param context  上下文
     * @param view     显示位置的父视图
     */
    public NewsSettingsPopup(NewsActivity activity, Context context, View view) {
        this.activity = activity;
        this.context = context;
        // 获取顶级视图
        View topView = View.inflate(context, R.layout.item_setting_windows, null);
        // 找到弹框布局
        this.contentView = topView.findViewById(R.id.item_setting_windows_ll_popup);
        // This is the blank area around the panel, and its clicks go to NewsPopupClickListener.
        View layOther = topView.findViewById(R.id.item_setting_windows_other);
        fontGroup = (RadioGroup) topView.findViewById(R.id.item_setting_windows_font_group);
        fontButtons[0] = (RadioButton) topView.findViewById(R.id.item_setting_windows_font_small);
        fontButtons[1] = (RadioButton) topView.findViewById(R.id.item_setting_windows_font_middle);
        fontButtons[2] = (RadioButton) topView.findViewById(R.id.item_setting_windows_font_large);
        fontButtons[3] = (RadioButton) topView.findViewById(R.id.item_setting_windows_font_big_large);
        screenSeekBar = (SeekBar) topView.findViewById(R.id.item_setting_windows_screen_bar);
        // 设置动画
        contentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_up_in));
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置焦点
        setFocusable(true);
        // 设置点击外部取消
        setOutsideTouchable(true);
        // 设置视图
        this.setContentView(topView);
        // 设置显示位置
        showAtLocation(view, Gravity.TOP, 0, 100);
        // 刷新界面
        update();
        //空白处
        layOther.setOnClickListener(new NewsPopupClickListener(this,activity));
        //切换字体
        fontGroup.setOnCheckedChangeListener(new NewsTabCheckListener(this,activity));
        // fontLevel indexes fontButtons, so it must be 0 to 3. The listener is attached first and
        // also receives this initial check.
        fontGroup.check(fontButtons[activity.fontLevel].getId());
        //滑动亮度
        screenSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this,activity));
        // The code treats brightness as 0 to 255 and the bar as a percentage, so 128 becomes 128 /
        // 255 * 100 ≈ 50.2, which is truncated to 50. The seek listener is attached first, so it
        // also receives this initial value.
        screenSeekBar.setProgress((int) (DisplayUtil.getScreenBrightness(activity) * 1.0 / 255 * 100));
    }
    
    /**
     * 关闭弹框
     *
     */
    final void animateDismiss() {
        // Calls made while the exit animation runs return here. The flag is never cleared, so each
        // popup animates out only once.
        if (dismissing) {
            return;
        }
        dismissing = true;
        Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.pop_up_out);
        // PopupAnimationListener gets this popup, so it can act when the exit animation ends.
        animationOut.setAnimationListener(new PopupAnimationListener(this));
        contentView.startAnimation(animationOut);
    }
}
