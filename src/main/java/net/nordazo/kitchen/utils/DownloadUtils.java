/*
 * Drives an update download and install for a BaseActivity. The constructor at once shows a prompt
 * that cannot be cancelled, and confirming it starts an InstallUtils download of the given URL.
 * The download callbacks show a progress dialog on start and update its bar and percentage while
 * loading. On completion they close the dialog and check install permission: denied permission
 * leads to a settings prompt, and granted permission leads to installAPK. A successful install
 * calls ActivityUtils.removeAll, while an install failure offers to open the URL in a browser.
 */
package net.nordazo.kitchen.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.maning.updatelibrary.InstallUtils;

import net.nordazo.kitchen.R;

public class DownloadUtils {
    private final BaseActivity activity;
    private final String url;

    public DownloadUtils(BaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
        // The prompt appears as soon as the object is built, so constructing one is enough to
        // start the flow.
        downloadTips(url);
    }

    private void download(String url) {
        InstallUtils.with(activity)
                //下载地址(必须)
                .setApkUrl(url)
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                        dialogShow();
                    }

                    @Override
                    public void onComplete(String path) {
                        // messageDialog is set only by dialogShow, so it is null if onStart never
                        // ran.
                        if (messageDialog != null) {
                            messageDialog.dismiss();
                        }
                        // The permission check comes after the progress dialog closes, so any
                        // permission prompt is not stacked on top of it.
                        applyPermission(path);
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        //回调下载进度
                        int progress = (int) (current * 100 / total);
                        // progress is current*100/total in long arithmetic, so 3 MB of 12 MB gives
                        // 25. Multiplying before dividing keeps the result from truncating to
                        // zero. mProgressBar and tvPercent exist only once onStart has run
                        // dialogShow.
                        mProgressBar.setProgress(progress);
                        tvPercent.setText(progress + "%");
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (messageDialog != null) {
                            messageDialog.dismiss();
                        }
                        ToastUtils.show("下载失败");
                    }

                    @Override
                    public void cancle() {
                        //取消下载回调
                        InstallUtils.cancleDownload();
                        if (messageDialog != null) {
                            messageDialog.dismiss();
                        }
                    }
                })
                //开始下载
                .startDownload();
    }

    private void openPermission(String path) {
        MessageDialog.show("温馨提示", "必须授权才能安装APK，请设置允许安装", "设置", "取消")
                .setOkButtonClickListener((baseDialog, v) -> {
                    InstallUtils.openInstallPermissionSetting(activity, new InstallUtils.InstallPermissionCallBack() {
                        @Override
                        public void onGranted() {
                            install(path);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.show("没有安装权限！");
                        }
                    });
                    return false;
                });
    }

    private void applyPermission(String path) {
        //安装应用需要权限判断
        InstallUtils.checkInstallPermission(activity, new InstallUtils.InstallPermissionCallBack() {
            @Override
            public void onGranted() {
                install(path);
            }

            @Override
            public void onDenied() {
                // Denial leads to a prompt rather than straight to settings, so the user chooses
                // whether to grant the permission.
                openPermission(path);
            }
        });
    }

    final void install(String path) {
        InstallUtils.installAPK(activity, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                // Runs once the installer reports success, handing off to ActivityUtils.removeAll.
                ActivityUtils.removeAll();
            }

            @Override
            public void onFail(Exception e) {
                MessageDialog.show("安装异常", "去浏览器下载安装？", "确定", "取消")
                        .setOkButtonClickListener((baseDialog, v) -> {

                            // Uses the url field set in the constructor, the same address the
                            // download used.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            activity.startActivity(intent);
                            return false;
                        });
            }
        });
    }

    private MessageDialog messageDialog;
    private ProgressBar mProgressBar;
    private TextView tvPercent;

    private void dialogShow() {
        // Inflated with a null parent, so its layout params are set by hand on the next line.
        @SuppressLint("InflateParams") View view1 = activity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
        view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = view1.findViewById(R.id.mProgressBar);
        tvPercent = view1.findViewById(R.id.tv_percent);
        // Kept in a field so that the completion, failure and cancel callbacks can dismiss it. Its
        // single button cancels the running download.
        messageDialog = MessageDialog.show("提示", "下载中...", "取消下载")
                .setCustomView(new OnBindView<MessageDialog>(view1) {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {

                    }
                }).setOkButtonClickListener((baseDialog, v) -> {
                    //取消下载
                    InstallUtils.cancleDownload();
                    return false;
                });
    }

    private void downloadTips(String url) {
        // setCancelable(false) means only the two buttons close this prompt, and only 立即下载 starts
        // the download.
        MessageDialog.show("提示", "发现新版本，是否立即下载？", "立即下载", "取消")
                .setOkButtonClickListener((baseDialog, v) -> {
                    download(url);
                    return false;
                }).setCancelable(false);
    }
}
