/*
 * Carries the album picker's settings: behaviour flags and limits, plus the theme as Android
 * resource ids and colour values. The no-argument constructor keeps the day theme written in the
 * field initialisers. The int constructor swaps a set of colour ids for night variants. Only six
 * options have setters, each returning this so they chain; every other value stays at its
 * initialiser.
 */
package com.alnevel.library.bridge.album;

import android.graphics.Color;

import com.alnevel.library.bridge.R;

/**
 * 相册配置
 *
 */

public class AlbumOptions {
    /**
     * Of these flags, only single, crop, recordVideo, showGif and compress can change, through
     * their setters. cameraEnabled stays true and the rest stay false.
     */
    private boolean single = false;
    private boolean crop = false;
    private boolean cameraEnabled = true;
    private boolean previewEnabled = false;
    private boolean recordVideo = false;
    private boolean showGif = false;
    private boolean compress = false;
    private boolean rotateEnabled = false;
    private boolean onlyCamera = false;
    private boolean forceCrop = false;
    //选中多张图片的数量
    private int maxCount = 9;
    /**
     * Has no setter, so getMaxCropWidth returns 500 for every instance.
     */
    private int maxCropWidth = 500;
    //照相机产生的图片保存路径
    private String outputPath = null;
    /**
     * Both start null and nothing here assigns them, so getOutputPath and getFileProviderAuthority
     * return null.
     */
    private String fileProviderAuthority = null;
    //根相册
    private String rootDirectory = "根目录";
    /**
     * Theme fields from here on hold R.color, R.drawable or R.string ids. These must be resolved
     * through a Context's resources; passing an R.color id straight to a view as a colour value
     * gives the wrong colour.
     */
    private int statusBarColor = R.color.colorAlbumStatusBarColorDay;
    private int toolbarBackgroundColor = R.color.colorAlbumToolbarBackgroundDay;
    private int backIcon = R.drawable.album_ic_action_back_day;
    private int toolbarIconColor = R.color.colorAlbumToolbarIconColorDay;
    private int toolbarTextColor = R.color.colorAlbumToolbarTextColorDay;
    private int albumNameResId = R.string.album_name;
    /**
     * spacing is the only float setting. Neither it nor the paddings of 16 carry a unit in this
     * class.
     */
    private float spacing = 6;
    private int bottomBackgroundColor = R.color.colorAlbumBottomViewBackgroundDay;
    private int bottomPadding = 16;
    /**
     * Unlike the R.color fields, the overlay colours hold an actual ARGB value, Color.WHITE, and
     * the night constructor leaves them unchanged.
     */
    private int overlayColor = Color.WHITE;
    //当前相册主题
    private int finderTextColor = R.color.colorAlbumBottomFinderTextColorDay;
    /**
     * Drawable ids such as this one and backIcon have no night variant; only their colour fields
     * switch between themes.
     */
    private int finderIcon = R.drawable.album_ic_action_finder_day;
    private int finderIconColor = R.color.colorAlbumBottomFinderTextDrawableColorDay;
    //预览主题
    private int previewResId = R.string.album_preview;
    private int previewPadding = 16;
    private int previewTextColor = R.color.colorAlbumBottomPreViewTextColorDay;
    private int previewOverlayColor = Color.WHITE;
    //选择主题
    private int selectResId = R.string.album_select;
    private int selectPadding = 16;
    private int selectTextColor = R.color.colorAlbumBottomSelectTextColorDay;
    private int selectOverlayColor = Color.WHITE;
    //gridList中缩略图大小
    private int thumbnailSize = 600;
    //显示的最少数量
    private int minSelectCount = 0;
    //显示的最少宽度
    private int minImageWidth = 0;
    private int popupItemBackground = R.color.colorAlbumListPopupItemBackgroundDay;
    private int popupItemTextColor = R.color.colorAlbumListPopupItemTextColorDay;
    //每行显示的数量
    private int columnCount = 3;
    //请求的显示的数量
    private int pageSize = 10;
    private int cameraTipsResId = R.string.album_image_camera_tv_tips;
    private int emptyTextSize = 18;
    private int tipsColor = R.color.colorAlbumContentViewTipsColorDay;
    private int contentBackgroundColor = R.color.colorAlbumContentViewBackgroundColorColorDay;
    private int contentBackground = R.color.colorAlbumContentViewBackgroundDay;
    /**
     * cameraIcon and emptyIcon start with the same drawable id. Only their colour fields,
     * cameraIconColor and emptyIconColor, differ, and both switch in night mode.
     */
    private int cameraIcon = R.drawable.album_ic_camera_alt_black_24dp;
    private int cameraIconColor = R.color.colorAlbumContentViewCameraDrawableColorDay;
    private int checkIcon = R.drawable.album_selector_album_item_check;
    private int emptyIcon = R.drawable.album_ic_camera_alt_black_24dp;
    private int emptyIconColor = R.color.colorAlbumContentEmptyDrawableColorDay;

    //预览页主题
    private int previewTitleResId = R.string.album_preview_title;
    private int previewBackgroundColor = R.color.colorAlbumPreviewBackgroundDay;

    private int previewBottomBackground = R.color.colorAlbumPreviewBottomViewBackgroundDay;
    private int previewSelectResId = R.string.album_preview_select;
    private int previewOkColor = R.color.colorAlbumPreviewBottomViewOkColorDay;
    private int previewCountColor = R.color.colorAlbumPreviewBottomViewCountColorDay;
    private int countPadding = 16;
    private int countMargin = 16;

    /**
     * Field initialisers have already set every value before this body runs, so the result is the
     * day theme with each default as declared.
     */
    public AlbumOptions() {
        //默认是白天模式
    }

    /**
     * Java runs the field initialisers before this body, so type 0 overwrites only the twenty
     * colour ids listed. It keeps every drawable, string, size, overlay colour and flag from the
     * day defaults. Any other type, including 1, throws RuntimeException, so use the no-argument
     * constructor for the day theme.
     */
    public AlbumOptions(int type) {
        if (type == 0) {
            statusBarColor = R.color.colorAlbumStatusBarColorNight;
            toolbarBackgroundColor = R.color.colorAlbumToolbarBackgroundNight;
            toolbarTextColor = R.color.colorAlbumToolbarTextColorNight;
            toolbarIconColor = R.color.colorAlbumToolbarIconColorNight;
            bottomBackgroundColor = R.color.colorAlbumBottomViewBackgroundNight;
            finderTextColor = R.color.colorAlbumBottomFinderTextColorNight;
            finderIconColor = R.color.colorAlbumBottomFinderTextDrawableColorNight;
            previewTextColor = R.color.colorAlbumBottomPreViewTextColorNight;
            selectTextColor = R.color.colorAlbumBottomSelectTextColorNight;
            popupItemTextColor = R.color.colorAlbumListPopupItemTextColorNight;
            popupItemBackground = R.color.colorAlbumListPopupItemBackgroundNight;
            contentBackground = R.color.colorAlbumContentViewBackgroundNight;
            cameraIconColor = R.color.colorAlbumContentViewCameraDrawableColorNight;
            tipsColor = R.color.colorAlbumContentViewTipsColorNight;
            contentBackgroundColor = R.color.colorAlbumContentViewBackgroundColorColorNight;
            emptyIconColor = R.color.colorAlbumContentEmptyDrawableColorNight;
            previewBackgroundColor = R.color.colorAlbumPreviewBackgroundNight;

            previewBottomBackground = R.color.colorAlbumPreviewBottomViewBackgroundNight;
            previewOkColor = R.color.colorAlbumPreviewBottomViewOkColorNight;
            previewCountColor = R.color.colorAlbumPreviewBottomViewCountColorNight;
        } else {
            // The message names only the parameter, not the rejected value, so the type passed
            // must be found from the stack trace.
            throw new RuntimeException("type");

        }

    }

    /**
     * 是否只选择一张图片
     *
     */
    public boolean isSingle() {
        return single;
    }

    /**
     * 设置是否只选择一张图片 默认多张图片
     */
    public AlbumOptions setSingle(boolean single) {
        // Does not touch maxCount, which keeps its value, 9 by default, when single is true.
        this.single = single;
        return this;
    }

    public int getToolbarBackgroundColor() {
        return toolbarBackgroundColor;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getToolbarTextColor() {
        return toolbarTextColor;
    }

    public int getAlbumNameResId() {
        return albumNameResId;
    }

    public float getSpacing() {
        return spacing;
    }

    public int getBottomBackgroundColor() {
        return bottomBackgroundColor;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getFinderTextColor() {
        return finderTextColor;
    }

    public int getPreviewResId() {
        return previewResId;
    }

    public int getPreviewPadding() {
        return previewPadding;
    }

    public int getPreviewTextColor() {
        return previewTextColor;
    }

    public int getSelectResId() {
        return selectResId;
    }

    public int getSelectPadding() {
        return selectPadding;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public int getThumbnailSize() {
        return thumbnailSize;
    }

    public int getMinSelectCount() {
        return minSelectCount;
    }

    public int getMinImageWidth() {
        return minImageWidth;
    }

    public int getFinderIcon() {
        return finderIcon;
    }

    public int getPopupItemBackground() {
        return popupItemBackground;
    }

    public int getPopupItemTextColor() {
        return popupItemTextColor;
    }

    public int getToolbarIconColor() {
        return toolbarIconColor;
    }

    public int getFinderIconColor() {
        return finderIconColor;
    }

    public boolean isCrop() {
        return crop;
    }

    /**
     * 是否需要剪裁
     *
     * @param crop true 代表图片需要裁剪  false 代表不需要裁剪
     */
    public AlbumOptions setCrop(boolean crop) {
        // forceCrop is separate from this flag and stays false whatever crop is set to.
        this.crop = crop;
        return this;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getContentBackground() {
        return contentBackground;
    }

    /**
     * 返回相机图标
     */
    public int getCameraIcon() {
        return cameraIcon;
    }

    /**
     * 返回相机图标颜色
     */
    public int getCameraIconColor() {
        return cameraIconColor;
    }

    public int getPreviewTitleResId() {
        return previewTitleResId;
    }

    public int getPreviewBackgroundColor() {
        return previewBackgroundColor;
    }

    public boolean isCameraEnabled() {
        // No setter exists, so this returns true for every instance.
        return cameraEnabled;
    }

    public int getCheckIcon() {
        return checkIcon;
    }

    /**
     * 返回选择最大图片数量
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 设置选择最大图片数量
     */
    public AlbumOptions setMaxCount(int maxCount) {
        // Stores any int unchecked, including 0 or a negative number, and does not compare it with
        // minSelectCount.
        this.maxCount = maxCount;
        return this;
    }

    public int getPreviewBottomBackground() {
        return previewBottomBackground;
    }

    public int getPreviewSelectResId() {
        return previewSelectResId;
    }

    public int getPreviewOkColor() {
        return previewOkColor;
    }

    public int getCountPadding() {
        return countPadding;
    }

    public boolean isShowGif() {
        return showGif;
    }

    /**
     * 是否需要显示gif图片
     */
    public AlbumOptions setShowGif(boolean showGif) {
        // Only this flag changes; the related recordVideo and compress flags keep their own
        // values.
        this.showGif = showGif;
        return this;
    }

    public boolean isRecordVideo() {
        return recordVideo;
    }

    public AlbumOptions setRecordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
        return this;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public boolean isCompress() {
        return compress;
    }

    /**
     * 是否压缩图片
     */
    public AlbumOptions setCompress(boolean compress) {
        // Returns this, so it can sit anywhere in a chain such as new
        // AlbumOptions().setCrop(true).setCompress(true).
        this.compress = compress;
        return this;
    }

    public int getCameraTipsResId() {
        return cameraTipsResId;
    }

    public int getEmptyTextSize() {
        return emptyTextSize;
    }

    public int getTipsColor() {
        return tipsColor;
    }

    public int getContentBackgroundColor() {
        return contentBackgroundColor;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public int getPreviewOverlayColor() {
        return previewOverlayColor;
    }

    public int getSelectOverlayColor() {
        return selectOverlayColor;
    }

    /**
     * Always 10, since no setter or constructor changes pageSize.
     */
    public int getPageSize() {
        return pageSize;
    }

    public int getPreviewCountColor() {
        return previewCountColor;
    }

    public int getCountMargin() {
        return countMargin;
    }

    /**
     * Always 500, from the field initialiser.
     */
    public int getMaxCropWidth() {
        return maxCropWidth;
    }

    public int getEmptyIcon() {
        return emptyIcon;
    }

    public int getEmptyIconColor() {
        return emptyIconColor;
    }

    /**
     * Always false, since nothing in this class assigns onlyCamera.
     */
    public boolean isOnlyCamera() {
        return onlyCamera;
    }

    /**
     * Returns the literal from the initialiser in both themes.
     */
    public String getRootDirectory() {
        return rootDirectory;
    }

    /**
     * Always false, since nothing assigns forceCrop; isCrop is the crop flag callers can change.
     */
    public boolean isForceCrop() {
        return forceCrop;
    }
}
