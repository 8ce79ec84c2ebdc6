/*
 * Builds pages for scoring an answer whose images come from ScoreActivity.getChildImages. With one
 * image, a page is an AnswerImageLayout whose ImageEditor has point and text tools plus the
 * caller's edit and state listeners. With more, a page is a RecyclerView of non-zoomable items
 * that call showOriginalVolume on tap. setPrimaryItem fills whichever page becomes current and
 * marks the scoring container ready. The editing, undo, redo and scale methods act on the editor
 * of the last single-image primary page. Saved view state and the user-scaled flag decide whether
 * showImage keeps the previous zoom or refits the image to screen width.
 */
package com.dratalio.talos.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.imageedit.core.geometry.TextEditType;
import com.imageedit.core.tool.PointMode;
import com.imageedit.core.tool.TextMode;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.recycler.adapter.RecyclerAdapter;
import com.recycler.holder.RecyclerViewHolder;
import com.recycler.listener.OnXBindListener;
import com.dratalio.talos.R;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.widget.answer.AnswerImageLayout;
import com.dratalio.talos.widget.answer.AnswerScoringContainerView;
import com.alnevel.library.bridge.view.ImageUtil;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.FileEntity;
import com.imageedit.core.EditListener;
import com.imageedit.core.EditType;
import com.imageeditor.view.ImageEditor;

import java.io.File;
import java.util.List;

/**
 * Pager of scoring pages with an effectively endless count; each page is a single editable image
 * view with its annotation tools or, for several child images, a RecyclerView of read-only images.
 */
public class ScoreImagePagerAdapter extends PagerAdapter implements OnXBindListener<FileEntity> {
    private EditListener imageListener;
    private ScoreActivity activity;
    /**
     * Assigned only in setPrimaryItem for single-image pages; each editor-facing method checks it
     * with ToastUtil.isEmpty before use.
     */
    private ImageEditor currentImageView;
    private SubsamplingScaleImageView.OnStateChangedListener stateListener;
    /**
     * Tracks the current multi-image page. createRecyclerView also sets layoutManager for each new
     * page, and setPrimaryItem reassigns it to the primary page's manager.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerAdapter<FileEntity> recyclerAdapter;
    /**
     * Computed once from the first multi-image item bound and reused for every later item, since
     * it is only recalculated while zero or less.
     */
    private float initScale;
    private ImageViewState viewState;
    /**
     * Set by the caller; while false, showImage ignores any saved viewState and refits the image.
     */
    private boolean userScaled = false;
    private AnswerScoringContainerView scoringContainer;

    public ScoreImagePagerAdapter(EditListener imageListener, ScoreActivity activity, SubsamplingScaleImageView.OnStateChangedListener stateListener, AnswerScoringContainerView scoringContainer) {
        this.imageListener = imageListener;
        this.activity = activity;
        this.stateListener = stateListener;
        this.scoringContainer = scoringContainer;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        //无限长度
        return Integer.MAX_VALUE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        //只有一张图片时不使用RecyclerView
        if (!ToastUtil.isEmpty(activity.getChildImages())
                && activity.getChildImages().size() > 1) {
            view = createRecyclerView(container.getContext(), activity.isHorizontal());
        } else {
            view = createImageView(container.getContext());
        }
        // Single-image layouts are added with WRAP_CONTENT (-2) in both dimensions, RecyclerViews
        // with MATCH_PARENT (-1).
        container.addView(view, view instanceof AnswerImageLayout ? -2 : -1, view instanceof AnswerImageLayout ? -2 : -1);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        List<FileEntity> entities = activity.getChildImages();
        if (ToastUtil.isEmpty(entities)) {
            return;
        }
        // With a single image, the page object must be an AnswerImageLayout. The image is reloaded
        // only when a different page becomes primary, because setPrimaryItem is called repeatedly
        // for the same page.
        if (entities.size() <= 1) {
            if (currentImageView != ((AnswerImageLayout) object).getEditImageView()) {
                currentImageView = ((AnswerImageLayout) object).getEditImageView();
                showImage(entities.get(0).getFile());
            }
        } else {
            // The instanceof check skips a page built as an AnswerImageLayout. A new RecyclerView
            // page becomes the target of updateImages and setLayoutVertical and is refilled with
            // the current list.
            if (recyclerView != object && object instanceof RecyclerView) {
                recyclerView = (RecyclerView) object;
                recyclerAdapter = (RecyclerAdapter<FileEntity>) recyclerView.getAdapter();
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerAdapter.removeAll();
                recyclerAdapter.addAll(entities);
                notifyReady();
            }
        }
    }

    /**
     * 创建多张图片时使用的RecyclerView。
     */
    private RecyclerView createRecyclerView(Context context, boolean isVertical) {
        RecyclerView view = new RecyclerView(context);
        view.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        // LinearLayoutManager's VERTICAL is 1 and HORIZONTAL is 0, so false gives a vertical list
        // and true a horizontal one.
        layoutManager.setOrientation(!isVertical ? 1 : 0);
        view.setLayoutManager(layoutManager);

        // The adapter calls back into onXBind for each row, so row binding is done by bindImage in
        // this class.
        view.setAdapter(new RecyclerAdapter<FileEntity>()
                .bindRecyclerView(view)
                .setItemLayoutId(R.layout.grade_item_answer_topic)
                .setOnXBindListener(this));
        return view;
    }

    private AnswerImageLayout createImageView(Context context) {
        AnswerImageLayout layout = new AnswerImageLayout(context);
        ImageEditor view = layout.getEditImageView();
        view.setPointTool(new PointMode())
                .setTextTool(new TextMode())
                .setOnEditImageListener(imageListener)
                .setMaxScale(10);
        view.setOnStateChangedListener(stateListener);
        return layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onXBind(RecyclerViewHolder holder, int position, FileEntity entity) {
        this.bindImage(holder, position, entity);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindImage(RecyclerViewHolder holder, int position, FileEntity entity) {
        SubsamplingScaleImageView view = holder.getView(R.id.item_grade_answer_image);
        // Row images cannot be zoomed; a tap hands them to showOriginalVolume instead.
        view.setZoomEnabled(false);

        // For example, if the screen is 1080 px wide and dp_50 resolves to 130 px, a 1900 px wide
        // image gives 950 / 1900 = 0.5.
        if (initScale <= 0) {
            int[] imageSize = ImageUtil.getImageSize(entity.getFile().getAbsolutePath());
            int screenWidth = (int) (view.getContext().getResources().getDisplayMetrics().widthPixels - ToastUtil.getDimen(R.dimen.dp_50));
            initScale = (float) screenWidth / imageSize[0];
        }
        // Each row starts at initScale, centred on source point (0, 0), with the view's current
        // orientation.
        ImageViewState viewState = new ImageViewState(
                initScale,
                new PointF(),
                view.getOrientation());
        view.setImage(ImageSource.uri(entity.getFile().getAbsolutePath()), viewState);
        view.setOnClickListener(v -> onImageClick(view, v));
    }

    private void onImageClick(SubsamplingScaleImageView view, View v) {
        // Passes the tapped view and the adapter's full current list to the activity.
        activity.showOriginalVolume(view, recyclerAdapter.getData());
    }

    public void setLayoutVertical(boolean isVertical) {
        if (null == recyclerAdapter || null == recyclerView || layoutManager==null) {
            return;
        }
        // Lists of one or no images are left unchanged.
        if (recyclerAdapter.getData().size() <= 1) {
            return;
        }
        layoutManager.setOrientation(!isVertical ? 1 : 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);
    }

    public void setViewState(ImageViewState viewState) {
        this.viewState = viewState;
    }

    public float getMinScale() {
        // Returns -1 when there is no editor, so callers must treat a negative value as missing
        // rather than as a scale.
        if (ToastUtil.isEmpty(currentImageView)) {
            return -1;
        }
        return currentImageView.getMinScale();
    }

    public ImageViewState getCurrentState() {
        if (ToastUtil.isEmpty(currentImageView)) {
            return null;
        }
        return currentImageView.getState();
    }

    private ImageViewState getViewState() {
        return viewState;
    }

    public void updateImages(List<FileEntity> activityChildImages) {
        // Does nothing until a multi-image page has been primary; otherwise it replaces the list
        // contents in place.
        if (null == recyclerAdapter) {
            return;
        }
        recyclerAdapter.removeAll();
        recyclerAdapter.addAll(activityChildImages);
    }

    public void showImage(File file) {
        if (ToastUtil.isEmpty(currentImageView) || ToastUtil.isEmpty(file)) {
            return;
        }
        ImageViewState viewState = getViewState();
        // For example, on a 1080 px wide screen a 2160 px wide image gets scale 0.5, so its full
        // width fits. A saved state is reused only when one exists and the user has scaled.
        if (viewState == null || !isUserScaled()) {
            //按屏幕宽度重新计算缩放比例
            com.logging.printer.LogPrinter.print("scale", isUserScaled());
            int screenWidth = currentImageView.getContext().getResources().getDisplayMetrics().widthPixels;
            int[] imageSize = ImageUtil.getImageSize(file.getAbsolutePath());
            float scaleZoom = (float) screenWidth / imageSize[0];
            viewState = new ImageViewState(
                    scaleZoom,
                    new PointF(),
                    currentImageView.getOrientation());
        }
        currentImageView.setImage(ImageSource.uri(file.getAbsolutePath()).tilingEnabled(), viewState);
        notifyReady();
    }

    private void notifyReady() {
        // Called after an image is set or the list is refilled, marking the scoring container
        // ready.
        scoringContainer.setReady(true);
    }

    public boolean isEditing() {
        if (ToastUtil.isEmpty(currentImageView)) {
            return false;
        }
        // Counts as editing while painting, while erasing, or in any text edit mode other than
        // NONE.
        return currentImageView.getEditType() == EditType.PAINT ||
                currentImageView.getEditType() == EditType.ERASER ||
                !currentImageView.getEditTextType().equals(TextEditType.NONE);

    }

    public void undo() {
        if (!ToastUtil.isEmpty(currentImageView)) {
            currentImageView.undo();
        }
    }

    public void redo() {
        if (!ToastUtil.isEmpty(currentImageView)) {
            currentImageView.redo();
        }
    }

    /**
     * Reports true when there is no editor, as well as when its cache list is empty.
     */
    public boolean isCacheEmpty() {
        if (ToastUtil.isEmpty(currentImageView)) {
            return true;
        }
        return currentImageView.getCacheArrayList().isEmpty();
    }

    private boolean isUserScaled() {
        return userScaled;
    }

    public void setUserScaled(boolean userScaled) {
        this.userScaled = userScaled;
    }

}
