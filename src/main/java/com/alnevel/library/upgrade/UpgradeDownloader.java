/*
 * Downloads one file from a URL to a local path and shows a blocking horizontal progress dialog in
 * megabytes while the download runs. A caller builds an instance with create, chains the setters
 * for URL, save path, tag, dialog text, icon and listener, and then calls start. Start configures
 * the dialog and hands the task to FileDownloader. Its callbacks show the dialog when the task is
 * pending, update it on progress, and close it on pause, completion or error. Each of those three
 * endings is then reported to the DownloadListener, and an error also raises a toast.
 */
package com.alnevel.library.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.FileDownloadListener;

public class UpgradeDownloader {

    /**
     * Used to build the dialog, to load toast strings, and to check isFinishing before showing or
     * dismissing the dialog.
     */
    private Activity activity;
    /**
     * Created once in the constructor and reused by every start call on this instance.
     */
    private ProgressDialog progressDialog;

    private String url;
    private String savePath;
    private Object tag;
    /**
     * Called directly from the paused, completed and error callbacks, so it must be set before
     * start. EmptyDownloadListener can be passed when no reaction is needed.
     */
    private DownloadListener listener;
    private int icon;
    private String title;
    private String message;

    private UpgradeDownloader(Activity activity) {
        this.activity = activity;
        //初始化ProgressDialog控件
        this.progressDialog = new ProgressDialog(activity);
    }

    /**
     * 创建升级下载器
     */
    public static UpgradeDownloader create(Activity activity) {
        // Must run before FileDownloader.getImpl() is used in start, so creation goes only through
        // this factory.
        FileDownloader.setup(activity);
        // The constructor is private, so this factory is the only way to get an instance.
        return new UpgradeDownloader(activity);
    }

    /**
     * 下载任务的请求Tag标识
     */
    public UpgradeDownloader setTag(Object tag) {
        // Each setter stores its value and returns this so that calls can be chained. Values are
        // read only when start runs, so setting them afterwards has no effect on a download
        // already started.
        this.tag = tag;
        return this;
    }

    /**
     * 下载路径
     */
    public UpgradeDownloader setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 文件保存路径
     */
    public UpgradeDownloader setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public UpgradeDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public UpgradeDownloader setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpgradeDownloader setMessage(String message) {
        this.message = message;
        return this;
    }

    public UpgradeDownloader setIcon(int iconResId) {
        icon = iconResId;
        return this;
    }

    /**
     * 开始下载
     */
    public UpgradeDownloader start() {
        // The dialog cannot be closed with the back key or by touching outside it. It therefore
        // stays on screen until dismissDialog runs from the paused, completed or error callback.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIcon(icon);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // The two %s slots receive the dialog's progress and max values, which the progress
        // callback sets in whole megabytes.
        progressDialog.setProgressNumberFormat("%sMB/%sMB");

        // setForceReDownload(true) tells FileDownloader to fetch the file again even when a
        // completed file already exists at savePath.
        FileDownloader.getImpl().create(url)
                .setForceReDownload(true)
                .setPath(savePath)
                .setTag(tag)
                .setListener(new FileDownloadListener() {

                    // Left empty, so when FileDownloader reports this callback no dialog or
                    // listener reaction happens.
                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    /**
                     * 下载更新
                     */
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // When totalBytes is not positive, for example when the server sends no
                        // length, this callback leaves the dialog unchanged. Sizes are divided by
                        // 1,000,000 with integer division. For example, 25,300,000 total bytes
                        // with 12,700,000 received gives max 25 and progress 12, shown as
                        // "12MB/25MB".
                        if (totalBytes > 0) {
                            int total = totalBytes / 1000000;
                            if (total > 0) {
                                progressDialog.setMax(total);
                                progressDialog.setProgress(soFarBytes / 1000000);
                            } else {
                                // A file smaller than 1,000,000 bytes would give a max of 0.
                                // Instead the bar is pinned full at 1 of 1, shown as "1MB/1MB".
                                progressDialog.setMax(1);
                                progressDialog.setProgress(1);
                            }
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        dismissDialog();
                        // A pause is reported to the listener as a cancel.
                        listener.onCancel(task);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dismissDialog();
                        listener.onComplete(task);
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The dialog is shown when the download is queued and closed when it ends.
                        showDialog();
                    }

                    /**
                     * 下载错误
                     */
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The listener is told first; the toast follows. The message depends on
                        // the cause: an out-of-space cause gets its own string, and any other
                        // cause gets the general error string.
                        dismissDialog();
                        listener.onError(task);
                        if (task.getErrorCause() instanceof FileDownloadOutOfSpaceException) {
                            Toast.makeText(activity, activity.getString(AppResources.StringIds.upgrade_error_file_outofspace), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, activity.getString(AppResources.StringIds.upgrade_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).start();
        // Returns as soon as the task is queued. The outcome arrives later through the listener.
        return this;
    }


    /**
     * 取消显示进度条Dialog
     */
    public void dismissDialog() {
        // Does nothing when the dialog is not showing or when the activity is already finishing.
        if (progressDialog != null && progressDialog.isShowing()
                && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示进度条Dialog
     */
    public void showDialog() {
        // Shows the dialog only while the activity exists and is not finishing.
        if (progressDialog != null && activity != null && !activity.isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * A listener whose three callbacks do nothing. It can be passed to setListener when the caller
     * does not need the outcome.
     */
    public static class EmptyDownloadListener implements DownloadListener {

        @Override
        public void onComplete(BaseDownloadTask task) {
        }

        @Override
        public void onError(BaseDownloadTask task) {
        }

        @Override
        public void onCancel(BaseDownloadTask task) {
        }
    }

    /**
     * Receives the end of a download. onComplete follows success, onError follows failure (before
     * the toast), and onCancel follows a pause.
     */
    public interface DownloadListener {

        void onComplete(BaseDownloadTask task);

        void onError(BaseDownloadTask task);

        void onCancel(BaseDownloadTask task);
    }
}
