/*
 * Full-screen image viewer. It reads from the starting intent the image paths, optional per-image
 * rotation angles and the path to open first, then pages through them with ImagePagerAdapter. The
 * adapter and its listeners reach back into imagePaths, rotates, back and saveImage, so those
 * fields must be set before the adapter is attached.
 */
package cn.raldatro.agriculture.activity.common;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.ui.BitmapFileUtil;
import cn.raldatro.agriculture.ui.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图预览
 */
public class ImagePreviewActivity extends BaseActivity {
    /**
     * Package-visible so the adapter and the load listener can read them; neither is null after
     * loadExtras.
     */
    String[] imagePaths;
    int[] rotates;
    private ViewPager viewPager;
    private int currentIndex = 0;

    @Override
    protected void setLayout() {
        // The title feature must be requested before setContentView adds content, or the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_preview_activity);
        titleBarEnabled = false;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.image_preview_activity_img);
        // Must run before setAdapter, because getCount reads imagePaths.
        loadExtras();
        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setCurrentItem(currentIndex);
    }

    private void loadExtras() {
        imagePaths = getIntent().getStringArrayExtra("imagePaths");
        rotates = getIntent().getIntArrayExtra("rotates");

        String current = getIntent().getStringExtra("currentPath");
        if (imagePaths == null) imagePaths = new String[0];
        if (rotates == null) rotates = new int[0];

        if (current != null) {
            for (int i = 0; i < imagePaths.length; i++) {
                // The first path equal to currentPath, ignoring case, becomes the start page. With
                // no match or no currentPath, the pager opens on page 0.
                if (current.equalsIgnoreCase(imagePaths[i])) {
                    currentIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void back(View v) {
        finish();
        // The transition is set right after finish so that the screen closes with the zoom-out
        // animation.
        overridePendingTransition(R.anim.slide_left_out_stay, R.anim.zoom_out);
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    public void saveImage(PhotoView view) {
        CommonUtils.logDefault("保存图片");
        String absolutePath = BitmapFileUtil.saveBitmap(view, CommonUtils.getSaveImageDir(), createFileName());
        // A null or empty path from saveBitmap counts as failure, and nothing is shown.
        if (!TextUtils.isEmpty(absolutePath)) {
            Toast.makeText(ImagePreviewActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    private String createFileName() {
        Date dt = new Date(System.currentTimeMillis());
        // The name is the literal IMG, an underscore, then the date and time to the second, with a
        // space and dashes (shared storage takes no colon in a name).
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH-mm-ss");
        return sdf.format(dt);
    }
}
