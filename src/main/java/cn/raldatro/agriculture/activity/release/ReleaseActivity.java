/*
 * Editor for writing a post, or for editing one when the start bundle says so, built from a title
 * field, a rich text editor of text and image sections, and a keyboard toggle. Images come from
 * the camera or the gallery through activity results, and tags from LabelPopupWindow or a "tags"
 * result. Publishing checks title, tags and content and saves each bitmap section to a file. It
 * uploads those files through ImageUploadCallback when there are any, and in every case reaches
 * submitArticle, which builds the JSON and adds or saves the post. The activity closes right after
 * starting this.
 */
package cn.raldatro.agriculture.activity.release;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.activity.common.ImagePreviewActivity;
import cn.raldatro.agriculture.api.ContentApi;
import cn.raldatro.agriculture.ui.BitmapFileUtil;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.DialogUtils;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.stone.richeditor.DataImageView;
import com.stone.richeditor.EditData;
import com.stone.richeditor.RichTextEditor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseActivity extends BaseActivity implements RichTextEditor.ImageClickListener {
    public InputMethodManager inputMethodManager;
    private RichTextEditor contentEditor;
    private ImageButton softInputButton;

    EditText titleEdit;
    LinearLayout editLayout;

    private File cameraFile;
    private Timer timer;
    /**
     * Whether the keyboard counts as open; KeyboardLayoutListener sets it from measured heights
     * and changeSoftInputState flips it.
     */
    boolean softInputShown = false;
    /**
     * Comma-joined tag ids, filled by the popup, a restored draft or a 1024 result; they must be
     * non-empty to publish.
     */
    String tags = "";
    /**
     * Absolute path of the file the camera was asked to write; it is read back when the 1022
     * result arrives.
     */
    String cameraImagePath = "";

    /**
     * EXTRA_OUTPUT asks the camera app to store the full picture in imageFile, so the result needs
     * no image data of its own.
     */
    public static Intent createCameraIntent(File imageFile) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        return cameraIntent;
    }

    /**
     * Sections from the last publish. They are static, like the two fields below, so submitArticle
     * can still read them when an upload finishes after this activity has closed.
     */
    public static List<EditData> editDataList;
    private static boolean isEditMode = false;
    private static String contentId;

    /**
     * uploadedImages must hold one path per bitmap section, in section order. The pointer hands
     * them out in that order. Each text section is split on newlines into one section per
     * paragraph, so "a\nb" becomes two sections. An image section with no bitmap (an edited post's
     * image that was not loaded) is sent with the path it has.
     */
    public static void submitArticle(String tags, String title, List<String> uploadedImages) {
        List<EditData> editDatas = new ArrayList<>();
        if (uploadedImages != null && uploadedImages.size() > 0) {
            int pointer = 0;
            for (int i = 0; i < editDataList.size(); i++) {
                if (editDataList.get(i).bitmap != null) {
                    // Bitmap sections take the uploaded paths in order: with sections [image,
                    // text, image] and paths [p0, p1], the first image gets p0 and the second gets
                    // p1.
                    editDataList.get(i).imagePath = uploadedImages.get(pointer++);
                    editDataList.get(i).bitmap = null;
                    editDatas.add(editDataList.get(i));
                } else if (editDataList.get(i).inputStr != null) {
                    // String.split drops trailing empty strings, so "a\n" gives one section "a",
                    // while "" still gives one empty section.
                    String[] paras = editDataList.get(i).inputStr.split("\n");
                    for (String para : paras) {
                        EditData editData = new EditData();
                        editData.inputStr = para;
                        editDatas.add(editData);
                    }
                } else if (editDataList.get(i).imagePath != null) {
                    editDatas.add(editDataList.get(i));
                }
            }
        } else {
            // Without uploaded paths, sections are kept only for their text or path, so a section
            // with only a bitmap is left out. releaseBtnAction takes this route only when no
            // bitmap was saved.
            for (int i = 0; i < editDataList.size(); i++) {
                if (editDataList.get(i).inputStr != null) {
                    String[] paras = editDataList.get(i).inputStr.split("\n");
                    for (String para : paras) {
                        EditData editData = new EditData();
                        editData.inputStr = para;
                        editDatas.add(editData);
                    }
                } else if (editDataList.get(i).imagePath != null) {
                    editDatas.add(editDataList.get(i));
                }
            }
        }

        // the title is written as an escaped JSON string so quotes in it keep the document valid
        String json = "{\"title\":" + new Gson().toJson(title) + ",\"data\":" + new Gson().toJson(editDatas) + "}";
        // The static flags set in initData decide between saving over contentId and adding a new
        // post.
        if (isEditMode) {
            ContentApi.saveContent(contentId, json, tags, new UpdateSuccessCallback());
        } else {
            ContentApi.addContent(json, tags, new SendSuccessCallback());
        }
    }

    private void insertImage(String imagePath) {
        contentEditor.insertImage(imagePath);
    }

    /**
     * The format pattern is a quoted literal IMG, an underscore, then the date and the time to the
     * second with hyphens; .jpg is appended after it.
     */
    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH-mm-ss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.release_activity);
        titleBarEnabled = false;
    }

    /**
     * Expects an object with title, tags and a data array. A missing key throws JSONException,
     * which is only printed, so the title and sections already applied stay on screen.
     */
    public void restoreDraft(String draftJson) {
        try {
            JSONObject draft = new JSONObject(draftJson);
            String title = draft.getString("title");
            titleEdit.setText(title);
            tags = draft.getString("tags");
            JSONArray dataArray = draft.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject section = dataArray.getJSONObject(i);
                // A section with both keys is taken as text; one with neither key is skipped.
                if (section.has("inputStr")) {
                    String textSection = section.getString("inputStr");
                    contentEditor.appendEditText(textSection);
                } else if (section.has("imagePath")) {
                    String imagePath = section.getString("imagePath");
                    contentEditor.appendImageFormUrl(imagePath);
                }
            }

            contentEditor.initFirstText();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void addLabel(View view) {
        hideSoftInput(null);
        // The popup shows itself on construction; the current tags are passed so they start
        // selected.
        new LabelPopupWindow(ReleaseActivity.this, editLayout, tags);
    }

    @Override
    protected void initViews() {
        contentEditor = (RichTextEditor) findViewById(R.id.release_activity_content);
        titleEdit = (EditText) findViewById(R.id.release_activity_title);
        softInputButton = (ImageButton) findViewById(R.id.release_activity_soft_input_btn);
        editLayout = (LinearLayout) findViewById(R.id.release_activity_ll);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    public void back(View view) {
        hideSoftInput(null);
        finish();
        overridePendingTransition(R.anim.slide_left_out_stay, R.anim.slide_bottom_out);
    }

    @Override
    protected void initListeners() {
        editLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        contentEditor.setImageClickListener(this);
    }

    /**
     * Flipping the flag and then calling updateSoftInputIcon shows or hides the keyboard. The next
     * layout pass lets KeyboardLayoutListener set the flag again from the measured heights.
     */
    public void changeSoftInputState(View view) {
        softInputShown = !softInputShown;
        updateSoftInputIcon();
    }

    @Override
    public void clickImage(DataImageView imageView) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);

        // The absolute path is checked second, so when both paths are set it replaces the URL;
        // with neither, only rotates is sent.
        if (imageView.getUrlPath() != null) {
            intent.putExtra("imagePaths", new String[]{ imageView.getUrlPath() });
        }
        if (imageView.getAbsolutePath() != null) {
            intent.putExtra("imagePaths", new String[]{ imageView.getAbsolutePath() });
        }

        intent.putExtra("rotates", new int[]{ imageView.getRotate() });
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_left_out_stay);
    }

    @Override
    protected void initData() {
        timer = new Timer();
        // The Timer runs ShowInputTask once, 300 ms from now; onDestroy cancels it.
        timer.schedule(new ShowInputTask(this), 300);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // a start without a bundle writes a new post, not over the one edited last
        isEditMode = false;
        if (bundle != null) {
            isEditMode = bundle.getBoolean("isEditModel", false);
            if (isEditMode) {
                Dialog loadingDialog = DialogUtils.createLoadingDialog(this, "正在加载...");
                loadingDialog.show();
                contentId = bundle.getString("contentId", "1");
                ContentApi.editContent(contentId, new ContentLoadCallback(this, loadingDialog));
            }
        }
    }

    public void showLoadError() {
        DialogUtils.showToast("加载失败");
        hideSoftInput(null);
        // After a failed load both editors are disabled, so the post that did not load cannot be
        // typed into.
        titleEdit.setEnabled(false);
        contentEditor.setEnabled(false);
    }

    public void updateSoftInputIcon() {
        if (!softInputShown) {
            hideSoftInput(null);
            softInputButton.setRotation(180);
        } else {
            showSoftInput(contentEditor);
            softInputButton.setRotation(0);
        }
    }

    @Override
    public void hideSoftInput(View view) {
        // Hides by the focused view's window token when a view has focus, and in every case also
        // asks the editor to hide its keyboard.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        contentEditor.hideKeyBoard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 1023 is the gallery pick from openPhoto, whose URI is turned into a file path. 1022
            // is openCamera, whose picture is already at cameraImagePath. 1024 carries a
            // comma-joined "tags" extra.
            if (requestCode == 1023) {
                String imagePath = CommonUtils.getPathFromUri(data.getData());
                insertImage(imagePath);
            } else if (requestCode == 1022) {
                insertImage(cameraImagePath);
            } else if (requestCode == 1024) {
                tags = data.getStringExtra("tags");
                CommonUtils.logDefault(tags);
            }
        }
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onDestroy() {
        // ends the Timer's thread, and a keyboard request not yet made
        timer.cancel();
        super.onDestroy();
    }

    public void openCamera(View view) {
        hideSoftInput(null);
        try {
            String dir = CommonUtils.getTempDir();
            if (dir == null) {
                DialogUtils.showToast("存储卡不存在");
                return;
            }
            cameraFile = new File(dir, createImageFileName());
            cameraImagePath = cameraFile.getAbsolutePath();
            // If no app handles the capture intent, the ActivityNotFoundException is caught and
            // nothing more happens.
            startActivityForResult(createCameraIntent(cameraFile), 1022);
        } catch (ActivityNotFoundException ex) {
        }
    }

    public void openPhoto(View view) {
        hideSoftInput(null);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1023);
    }

    public void releaseBtnAction(View view) {
        String title = titleEdit.getText().toString();

        // Checks run in the order title, tags, content; the first failure shows its message and
        // stops.
        if (TextUtils.isEmpty(title)) {
            ErrorToastUtils.showMessage("标题不能为空");
        }
        else if (TextUtils.isEmpty(tags)) {
            ErrorToastUtils.showMessage("请添加标签");
        }
        else {
            editDataList = contentEditor.buildEditData();
            // The content check looks only at the first section, which must hold a bitmap,
            // non-empty text or a path.
            if (editDataList.get(0).bitmap != null || !TextUtils.isEmpty(editDataList.get(0).inputStr) ||
                    !TextUtils.isEmpty(editDataList.get(0).imagePath)) {

                List<String> imagesToUpload = new ArrayList<>();
                for (int i = 0; i < editDataList.size(); i++) {
                    if (editDataList.get(i).bitmap != null) {
                        // Each bitmap is written to the upload directory under "aa" plus the
                        // current milliseconds, in section order. That is the order in which
                        // submitArticle hands the uploaded paths back out.
                        String imagePath = BitmapFileUtil.saveBitmap(editDataList.get(i).bitmap, CommonUtils.getUploadImageDir(),
                                "aa" + System.currentTimeMillis());
                        imagesToUpload.add(imagePath);
                    }
                }

                if (imagesToUpload.size() > 0) {
                    ContentApi.uploadFiles(imagesToUpload, new ImageUploadCallback(this, imagesToUpload, title));
                } else {
                    submitArticle(tags, title, null);
                }

                // The editor closes right away, before the upload or submit answers, and the
                // callbacks report by toast.
                back(null);
            } else {
                ErrorToastUtils.showMessage("内容不能为空");
            }
        }
    }

    public void showSoftInput(View view) {
        // The view argument is ignored: the focused view, or else the title field, receives the
        // keyboard with SHOW_FORCED.
        if (getCurrentFocus() != null) {
            inputMethodManager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.showSoftInput(titleEdit, InputMethodManager.SHOW_FORCED);
        }
    }
}
