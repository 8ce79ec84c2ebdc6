/*
 * Shows the installed version, clears Glide's memory and disk caches, and checks for an upgrade.
 * The check posts an empty JSON object under a request tag. On success, the server's version is
 * compared with the installed versionName, and only a newer one opens a dialog. Confirming the
 * dialog downloads the APK into the app's external downloads folder, and when the download
 * completes, the package installer is started through a FileProvider URI. onDestroy releases the
 * request by the same tag.
 */
package com.dratalio.talos.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.dratalio.talos.R;
import com.alnevel.library.api.ApiService;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.core.observer.EntityObserver;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.HttpManager;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.upgrade.UpgradeDownloader;
import com.alnevel.library.upgrade.UpgradeResponse;
import com.alnevel.library.version.Version;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shows the app's version, clears the image disk cache, and checks for a newer version: when the
 * server has one, it is downloaded and handed to the installer.
 */
public class AboutActivity extends BaseActivity {

    /**
     * This is the key under which RequestManager holds the version request; onUpgrade and
     * onDestroy must use the same key.
     */
    private static final String TAG_CHECK_VERSION = "getversion";

    AppCompatTextView mVersion;
    AppCompatTextView mDiskCache;

    /**
     * This is a format pattern that initView fills with the version name.
     */
    String aboutVersion;
    String rmDiskCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected IPresenter createPresenter() {
        // There is no presenter: the one request is issued directly through RequestManager.
        return null;
    }

    @Override
    protected void setupToolbar() {
        mToolbar.setCenterTvText(R.string.about_application);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mVersion.setText(String.format(aboutVersion, getVersionName()));
    }

    public void onRemoveDiskCacheClicked() {
        // Glide requires clearMemory to run on the main thread, so it is called here before the
        // background thread starts.
        Glide.get(this).clearMemory();
        // Glide clears its disk cache only off the main thread.
        new Thread(() -> {
            Glide.get(getApplicationContext()).clearDiskCache();
            // The toast is posted back to the UI thread because the clearing ran on a worker
            // thread.
            runOnUiThread(() -> ToastUtil.toast(R.string.remove_disk_cache_success));
        }).start();
    }

    public void onUpgrade() {
        // Posts the body {} as JSON to the check-version URL. Success passes the reply's data to
        // showUpgrade, and any error shows a network-error toast.
        RequestManager.getInstance().subscribe(TAG_CHECK_VERSION,
                HttpManager.create(ApiService.class).checkVersion(ApiService.checkVersionUrl(),
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")),
                new EntityObserver<UpgradeResponse>() {
                    @Override
                    protected void onSuccess(UpgradeResponse response) {
                        showUpgrade(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toast(R.string.upgrade_net_error);
                    }
                });
    }

    /**
     * Offers the server's version only when it is newer than this one.
     */
    private void showUpgrade(final UpgradeResponse.UpgradeInfo info) {
        // A server version equal to or below the installed one shows only a toast saying there is
        // no update.
        if (new Version(info.getVersionNumber()).compareTo(new Version(getVersionName())) <= 0) {
            ToastUtil.toast(R.string.upgrade_no_tips_message);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.upgrade_title)
                .setMessage(getString(R.string.upgrade_tips_message, info.getVersionNumber(), info.getChangeLog()))
                .setCancelable(!"1".equals(info.getForceUpdate()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> download(info))
                .show();
    }

    private void download(UpgradeResponse.UpgradeInfo info) {
        // This app-specific external folder is null when shared storage is unavailable, and then
        // the upgrade ends with an error toast.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            ToastUtil.toast(R.string.upgrade_finder_error);
            return;
        }
        // The file name comes from the version; for example, version 2.1.0 gives talos-2.1.0.apk.
        // The same path is used both to save the download and to install it.
        final File apk = new File(dir, "talos-" + info.getVersionNumber() + ".apk");
        UpgradeDownloader.create(this)
                .setTag(info.getVersionNumber())
                .setUrl(info.getFileUrl())
                .setSavePath(apk.getPath())
                .setIcon(android.R.drawable.stat_sys_download)
                .setTitle(getString(R.string.upgrade_title))
                .setMessage(getString(R.string.upgrade_loading))
                .setListener(new UpgradeDownloader.EmptyDownloadListener() {
                    @Override
                    public void onComplete(BaseDownloadTask task) {
                        // The installer is started only after the download completes.
                        install(apk);
                    }
                })
                .start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus .fileprovider and has to match the provider
        // declared for the app. A content URI is used because newer Android versions refuse file
        // URIs that are passed to other apps.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always found, so this case is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the version request that onUpgrade registered under the same tag.
        RequestManager.getInstance().unsubscribe(TAG_CHECK_VERSION);
        super.onDestroy();
    }
}
