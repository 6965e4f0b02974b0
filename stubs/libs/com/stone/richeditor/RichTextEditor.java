/*
 * Stand-in for RichEditor (com.stone.richeditor), which no registry serves: only the members this
 * app calls. A ScrollView holding a vertical list of sections, each an EditText or an image
 * (DataImageView). It starts with one empty text section; an inserted image splits the focused
 * text at the cursor, and buildEditData gives the sections back in order.
 */
package com.stone.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every section is a direct child of one vertical LinearLayout inside the ScrollView. lastFocused,
 * updated by each EditText's focus listener, decides where insertImage puts the image: before that
 * text when the cursor is at 0, otherwise between the two halves of the split text, with focus
 * moved to the second half. A local image is decoded with a sample size doubled until its width is
 * at most twice the screen width (4000 px on a 1080 px screen gives 2, so 2000 px), then turned by
 * its EXIF degrees. URL images are loaded by Universal Image Loader. initFirstText expects to run
 * after appendEditText and appendImageFormUrl. setEnabled reaches every section, and new texts
 * copy the current state.
 */
public class RichTextEditor extends ScrollView {

    public interface ImageClickListener {
        void clickImage(DataImageView imageView);
    }

    private final LinearLayout container;
    private ImageClickListener imageClickListener;
    /** The text section that had the focus last; images are inserted at its cursor. */
    private EditText lastFocused;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lastFocused = createEditText("");
        container.addView(lastFocused);
    }

    public void setImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    /** Inserts a local image at the cursor of the last focused text, splitting that text. */
    public void insertImage(String imagePath) {
        DataImageView image = createLocalImage(imagePath);
        EditText edit = lastFocused;
        int index = container.indexOfChild(edit);
        int cursor = Math.max(0, edit.getSelectionStart());
        if (cursor == 0) {
            container.addView(image, index);
        } else {
            String text = edit.getText().toString();
            edit.setText(text.substring(0, cursor));
            container.addView(image, index + 1);
            EditText after = createEditText(text.substring(cursor));
            container.addView(after, index + 2);
            after.requestFocus();
            lastFocused = after;
        }
    }

    public void appendEditText(String text) {
        container.addView(createEditText(text));
    }

    public void appendImageFormUrl(String url) {
        DataImageView image = createImage(null, url, 0);
        container.addView(image);
        ImageLoader.getInstance().displayImage(url, image);
    }

    /**
     * After sections were appended: drops the empty text the editor started with, ends with a
     * text section to type into, and puts the cursor in the first text.
     */
    public void initFirstText() {
        View first = container.getChildAt(0);
        if (container.getChildCount() > 1 && first instanceof EditText && ((EditText) first).length() == 0) {
            container.removeView(first);
        }
        if (!(container.getChildAt(container.getChildCount() - 1) instanceof EditText)) {
            container.addView(createEditText(""));
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof EditText) {
                lastFocused = (EditText) container.getChildAt(i);
                lastFocused.requestFocus();
                break;
            }
        }
    }

    public void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /** The sections in order; empty texts are left out, but the list is never empty. */
    public List<EditData> buildEditData() {
        List<EditData> sections = new ArrayList<EditData>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
                if (data.inputStr.length() == 0) {
                    continue;
                }
            } else {
                DataImageView image = (DataImageView) child;
                data.imagePath = image.getAbsolutePath() != null ? image.getAbsolutePath() : image.getUrlPath();
                data.bitmap = image.getBitmap();
            }
            sections.add(data);
        }
        if (sections.isEmpty()) {
            EditData empty = new EditData();
            empty.inputStr = "";
            sections.add(empty);
        }
        return sections;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setEnabled(enabled);
        }
    }

    private EditText createEditText(String text) {
        EditText edit = new EditText(getContext());
        edit.setText(text);
        edit.setBackground(null);
        edit.setGravity(Gravity.TOP | Gravity.START);
        edit.setEnabled(isEnabled());
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocused = (EditText) v;
                }
            }
        });
        return edit;
    }

    private DataImageView createImage(String absolutePath, String url, int rotate) {
        final DataImageView image = new DataImageView(getContext(), absolutePath, url, rotate);
        image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.clickImage(image);
                }
            }
        });
        return image;
    }

    /** A local image decoded no wider than twice the screen, turned upright. */
    private DataImageView createLocalImage(String path) {
        int rotate = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            rotate = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            // unreadable EXIF: shown as stored
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = 2 * getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        DataImageView image = createImage(path, null, rotate);
        image.setImageBitmap(bitmap);
        return image;
    }
}
