/*
 * Download callbacks; Downloader calls onStart and passes an exception's class name to onError.
 */
package com.ixvaza.xtraditionpos.component.util.downdialog.listener;

public interface DownloadListener {
    void onStart();//开始下载

    void onProgress(int currentLength);//下载进度

    void onError(String info);

    void onComplete();//完成下载

}
