/*
 * Shows a download page in a full-screen WebView, loading the address stored under the "ad" key in
 * SpStore or a built-in default. A download started from the page reaches gotoUpdate only when its
 * host matches the page's host. The system DownloadManager then saves it as an APK in the public
 * Downloads folder. A receiver registered at that moment waits for the completion broadcast
 * carrying the saved downloadId, then opens the package installer on the result. Links with one
 * custom-scheme prefix open another app's notice screen instead of loading, and every resume
 * forces portrait.
 */
package com.obnetra.share.sdk.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obnetra.open.sdk.util.DeviceUtils;
import com.obnetra.open.sdk.util.SpStore;

import java.io.File;

public class MLifeWebActivity extends Activity {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * downloadId and downloadFile hold only the latest enqueue. The receiver matches broadcasts
     * against downloadId alone, so a second download replaces the one it waits for.
     */
    private DownloadCompleteReceiver receiver;
    private long downloadId;
    private String downloadFile;
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置支持javascript脚本
        webSettings.setUseWideViewPort(true);
        //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);
        // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);//设置是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);//设置是否展示默认的缩放按钮
        webSettings.setAllowFileAccess(true);
        // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许JS自动打开新窗口
        webSettings.setLoadsImagesAutomatically(true);
        //设置自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置编码格式
        String urlPath = SpStore.getInstance().getString("ad","http://www.download-portal.example/download");
        webView.loadUrl(urlPath);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 只下载下载页所在站点提供的安装包
                String host = Uri.parse(urlPath).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    gotoUpdate(url);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below means the WebView never navigates by itself. Custom-scheme
                // links are handled here and go nowhere when DeviceUtils.isAvailable is false. Any
                // other URL is loaded again into the same view.
                if(url.startsWith("partnerapp://app.example")){
                    boolean available = DeviceUtils.isAvailable(MLifeWebActivity.this);
                    if(available){
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("partnerapp://app.example/notice"));
                            MLifeWebActivity.this.startActivity(intent);
                        }catch (Exception e){
                        }
                    }
                }else{
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * Enqueues url with the APK MIME type under the fixed name life.apk and records the returned
     * id for the receiver. It then listens for ACTION_DOWNLOAD_COMPLETE. The receiver object is
     * created on the first call and reused after that.
     */
    public void gotoUpdate(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        // 设置存储下载文件的路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "life.apk");
        File destinationDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloadFile = destinationDir.getPath() + File.separator+"life.apk";
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载app");
        request.setVisibleInDownloadsUi(true);
        downloadId = manager.enqueue(request);
        if(receiver == null){
            receiver = new DownloadCompleteReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver,filter);//注册广播监听系统的下载完成事件。
        Toast.makeText(MLifeWebActivity.this, "开始下载app", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is only non-null after gotoUpdate has registered it, so a page closed without a
        // download skips unregistering.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
    }


    @Override
    protected void onResume() {
        int orientation = getRequestedOrientation();
        if(orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(
                    DOWNLOAD_SERVICE);
            // The id extra defaults to -1 when absent. Only a broadcast for the id saved by
            // gotoUpdate goes on to the status query.
            long reference = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
            if(downloadId==reference){
                DownloadManager.Query query=new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor=downloadManager.query(query);
                if (cursor != null ) {
                    if(cursor.moveToFirst()){
                        int columnIndex=cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if(DownloadManager.STATUS_SUCCESSFUL==cursor.getInt(columnIndex)){
                            Toast.makeText(MLifeWebActivity.this, "app下载完成", Toast.LENGTH_SHORT).show();
                            String localUri = cursor .getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                if (localUri != null) {
                                    installAPP(Uri.parse(localUri),context);
                                }

                            } else {
                                String filename = cursor.getString(cursor .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                installAPP(Uri.parse("file://" + filename),context);
                            }
                        }
                    }
                    cursor.close(); // 千万别忘了关闭cursor
                }
            }
        }
    }

    /**
     * Asks the system to view fileUri as an APK in a new task. Any failure is printed, and a toast
     * tells the user to install from the notification instead.
     */
    private void installAPP(Uri fileUri,Context context) {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(fileUri,"application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(MLifeWebActivity.this,"示例应用下载完成,请手动打开通知栏安装示例应用",Toast.LENGTH_SHORT).show();
        }

    }




    private void promptInstall(File file) {
    }
}
