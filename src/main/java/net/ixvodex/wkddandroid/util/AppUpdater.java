/*
 * Installs an APK: startDownload prepares a progress dialog and hands this updater to
 * ApkDownloadTask, and installApk opens the system installer on the file at apkPath, then finishes
 * MainActivity. The two paths share only apkPath, a fixed file in a Wddapp folder on external
 * storage, so installApk does nothing until a file exists there.
 */
package net.ixvodex.wkddandroid.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

import net.ixvodex.wkddandroid.activity.MainActivity;

@SuppressWarnings("deprecation")
public class AppUpdater {

    final static String downloadDir = Environment.getExternalStorageDirectory() + "/Wddapp/";
    final static String apkPath = downloadDir + "wddapp.apk";
    ProgressDialog progressDialog;
    String downloadUrl = "";
    private Context context;

    public AppUpdater(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
    }

    final void installApk() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            File f = new File(apkPath);
            // A missing file ends the method silently, with no intent sent and no finish.
            if (f.exists()) {
                Uri apkUri;
                if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                    apkUri = FileProvider.getUriForFile(context, "net.ixvodex.wkddandroid.fp", f);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    apkUri = Uri.fromFile(f);
                }
                i.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // The context must be a MainActivity: the cast after this throws
                // ClassCastException for any other context, and the catch prints it after the
                // installer has already started.
                context.startActivity(i);
                ((MainActivity) context).finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownload() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        new ApkDownloadTask(this).execute();
    }

}
