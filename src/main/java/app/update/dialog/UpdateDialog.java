/*
 * Shows a non-cancelable update prompt with the version and release notes. Its download button
 * streams the file at downloadUrl on a background thread into apkPath, posting whole-percent
 * progress back to the UI thread. The constructor only stores the strings; onCreate inflates the
 * layout and then calls initViews, which assigns the views and apkPath that startDownload reads,
 * so a download can only work after the dialog has been created. The close button is shown only
 * when forceUpdate equals "false".
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.util.Base64;
import com.sc.wifi.rabbitconnect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDialog extends Dialog {

    public Activity activity;
    /**
     * forceUpdate is compared against the literal "false", so null or any other value is treated
     * as a forced update, which hides the close button.
     */
    public String versionName, updateContent,forceUpdate,downloadUrl;

    public TextView downloadButton, closeButton;
    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public String apkPath;


    public UpdateDialog(Activity context, String versionName, String updateContent, String downloadUrl,String forceUpdate) {
        super(context, R.style.editdialog);
        this.activity = context;
        this.versionName = versionName;
        this.updateContent = updateContent;
        this.forceUpdate = forceUpdate;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Back presses and outside touches do not dismiss the dialog, so when the close button is
        // hidden the user can only start the download.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        initViews();
    }


    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    public void deleteRecursive(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                deleteRecursive(f);
            }
            file.delete();
        }
    }

    public final void initViews() {
        downloadButton = this.findViewById(R.id.update_download);
        closeButton = this.findViewById(R.id.update_cancel);

        TextView versionNameText = this.findViewById(R.id.versionName_tv);
        TextView updateText = this.findViewById(R.id.update_subtitle);

        progressBar = this.findViewById(R.id.progress);
        progressLayout = this.findViewById(R.id.progressLayout);

        versionNameText.setText("V" + versionName);
        updateText.setText(updateContent);

        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        // The file name is the text after the last slash, so "a/b/app.apk" gives "app.apk"; a URL
        // with no slash yields the whole string, since lastIndexOf returns -1.
        String filename = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        deleteRecursive(new File(Environment.getExternalStorageDirectory() + "/xiya/" + filename));

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // apkPath is set only when external storage is mounted. Otherwise it stays null, and
            // in startDownload new File(null) throws an exception that the catch block reports as
            // a failed download.
            apkPath = activity.getFilesDir().getAbsolutePath() + "/xiya/xiya.apk";
        } else {
            Base64.showMessage("SDCard不存在或者写保护");
        }
        if ("false".equals(forceUpdate)) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        downloadButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Base64.showMessage("开始下载");
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar replaces progressLayout on screen before the worker thread
                // starts, so progress updates have a visible view.
                progressLayout.setVisibility(View.GONE);
                startDownload();

            }
        });

    }

    public void startDownload() {
        // A maximum of 100 lets the computed percent be passed to setProgress unchanged.
        progressBar.setMax(100);
        // The network read runs off the main thread, and every view update is posted back with
        // runOnUiThread because views may only be touched on the UI thread.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                File apkFile = new File(apkPath);
                apkFile.getParentFile().mkdirs();
                // getContentLengthLong returns -1 when the server sends no length. In that case
                // percent stays 0 until the final setProgress(100).
                long total = conn.getContentLengthLong(), done = 0;
                int shown = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // The multiplication is done in long to avoid int overflow. For example,
                        // 1,000,000 of 2,000,000 bytes gives 100,000,000 / 2,000,000 = 50.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // A post is made only when the whole percent changes, so at most about 101
                        // posts reach the UI thread however many 8 KB chunks arrive.
                        if (percent != shown) {
                            shown = percent;
                            activity.runOnUiThread(() -> progressBar.setProgress(percent));
                        }
                    }
                }
                // This runs after try-with-resources has closed both streams, and it also fills
                // the bar when the length was unknown.
                activity.runOnUiThread(() -> progressBar.setProgress(100));
            } catch (Exception e) {
                // Any exception, including connection and write errors, ends the thread with a
                // single failure message; a partly written file is left at apkPath.
                activity.runOnUiThread(() -> Base64.showMessage("下载失败"));
            }
        }).start();
    }


    /**
     * These static accessors return the fields as they are, which is null until initViews has run.
     */
    public static LinearLayout getProgressLayout(UpdateDialog dialog) {
        return dialog.progressLayout;
    }

    public static ProgressBar getProgressBar(UpdateDialog dialog) {
        return dialog.progressBar;
    }

}
