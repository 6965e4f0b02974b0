package cn.raldatro.agriculture.activity.release;

import java.util.List;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

/**
 * uploadedImages must follow the order of the bitmap sections.
 */
class ImageUploadCallback extends ValueHandler<List<String>> {
    final ReleaseActivity activity;
    final List imagePaths;
    final String title;

    ImageUploadCallback(ReleaseActivity activity, List imagePaths, String title) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.title = title;
    }

    @Override
    public void handleFailure(List<String> t) {
        onUploadFailed(t);
    }

    /**
     * Local copies are deleted before the article is submitted with the returned paths.
     */
    public void onImagesUploaded(List<String> uploadedImages) {
        CommonUtils.deleteFiles(imagePaths);
        ReleaseActivity.submitArticle(activity.tags, title, uploadedImages);
    }

    @Override
    public void handleValue(List<String> t) {
        onImagesUploaded(t);
    }

    /**
     * The editor has closed by now, so the failed post is told in a toast.
     */
    public void onUploadFailed(List<String> value) {
        ErrorToastUtils.showError(0);
    }
}
