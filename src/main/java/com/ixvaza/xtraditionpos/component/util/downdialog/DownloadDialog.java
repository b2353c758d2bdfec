package com.ixvaza.xtraditionpos.component.util.downdialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.ixvaza.xtraditionpos.component.util.downdialog.download.Downloader;
import com.ixvaza.xtraditionpos.component.util.downdialog.listener.DownloadListener;

import java.io.File;

import rx.Subscriber;

/**
 * Downloads the update package at url with a progress dialog, then opens the installer. Failures
 * are passed to the listener as a message.
 */
public class DownloadDialog implements DownloadListener {
    private final Activity activity;
    private final String url;
    private final ProgressDialog dialog;
    private DownloadDialogListener listener;
    private boolean failed;

    public interface DownloadDialogListener {
        void onMessage(String msg);
    }

    public DownloadDialog(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在下载...");
    }

    /** False keeps the dialog up until the download ends; true lets it be cancelled. */
    public DownloadDialog setDismissable(boolean dismissable) {
        dialog.setCancelable(dismissable);
        return this;
    }

    public DownloadDialog setDownloadListener(DownloadDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // the app's storage as this activity's context finds it, which the FileProvider's roots come from
        File dir = activity.getExternalFilesDir(null);
        final File apk = new File(dir != null ? dir : activity.getFilesDir(), "update.apk");
        final Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                dialog.dismiss();
                if (!failed) {
                    install(apk);
                }
            }

            @Override
            public void onError(Throwable e) {
                DownloadDialog.this.onError(e.getClass().getSimpleName());
            }

            @Override
            public void onNext(Object o) {
            }
        };
        dialog.setOnCancelListener(d -> subscriber.unsubscribe());
        dialog.show();
        // Retrofit needs a base ending in "/"; the full url is passed to download() as well.
        new Downloader(url.substring(0, url.lastIndexOf('/') + 1), this).download(url, apk.getPath(), subscriber);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(final int currentLength) {
        activity.runOnUiThread(() -> dialog.setMessage("正在下载... " + currentLength / 1024 + " KB"));
    }

    @Override
    public void onError(final String info) {
        failed = true;
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onMessage("下载失败：" + info);
            }
        });
    }

    @Override
    public void onComplete() {
    }
}
