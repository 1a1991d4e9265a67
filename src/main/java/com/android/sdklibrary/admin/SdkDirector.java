package com.android.sdklibrary.admin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.sdklibrary.bean.ShareBean;
import com.android.sdklibrary.config.AppConfig;
import com.android.sdklibrary.http.ApiResult;
import com.android.sdklibrary.presenter.RequestListener;
import com.android.sdklibrary.presenter.ShareRequest;
import com.android.sdklibrary.utils.ImageFileUtils;
import com.android.sdklibrary.utils.InstallDialog;
import com.android.sdklibrary.utils.JsonUtils;
import com.android.sdklibrary.utils.Logger;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * A process-wide singleton that fronts the SDK: setter calls are forwarded to the held SdkBuilder,
 * and share calls record a ShareBean plus a share type before asking ShareRequest to verify the
 * configured app id and secret. The verify reply returns through the RequestListener callbacks.
 * onSuccess tells endpoints apart by request URL, and for the appinfo reply launches an activity
 * in the target package with the bean's fields and the returned app name, logo and package name.
 * Each public share path first checks that package is installed and otherwise shows an install
 * dialog instead of sharing. mShareBean and shareType carry state from the share call to the later
 * callback, so a new share overwrites any one still waiting for its reply.
 */
public class SdkDirector implements RequestListener {
    /**
     * Share type codes kept in shareType and ShareBean.type; only LINK, ROOM and IMAGE lead
     * onSuccess to launch the share activity.
     */
    public static final int LINK = 1;
    public static final int IMAGE = 2;
    public static final int CNLOGIN =3;
    public static final int CNSHARE =4;
    public static final int ROOM=5;
    /**
     * Single shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static SdkDirector sdkDirector = null;


    /**
     * Application context used by the callbacks for toasts and for starting activities; shareLink
     * and the URL shareImage replace it with the caller's application context.
     */
    private Context mContext;
    private ShareBean mShareBean;
    /**
     * The setters forward to this builder, so they require the instance to have been created
     * through the two-argument getInstance.
     */
    private SdkBuilder sdkBuilder = null;
    /**
     * Type of the pending share, read by onSuccess to pick the branch that launches the share
     * activity.
     */
    private int shareType;

    private SdkDirector(Context mContext, SdkBuilder builder) {
        this.sdkBuilder = builder;
        this.mContext = mContext;
    }
    private SdkDirector(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Double-checked creation under the class lock; once an instance exists, later calls return it
     * and ignore their context and builder arguments.
     */
    public static SdkDirector getInstance(Context context, SdkBuilder builder) {
        if (sdkDirector == null) {
            synchronized (SdkDirector.class) {
                if (sdkDirector == null) {
                    // Only the application context is kept, so the singleton does not hold on to
                    // an activity.
                    sdkDirector = new SdkDirector(context.getApplicationContext(), builder);
                }
            }
        }
        return sdkDirector;
    }
    /**
     * Same lazy creation without a builder, which leaves sdkBuilder null.
     */
    public static SdkDirector getInstance(Context context) {
        if (sdkDirector == null) {
            synchronized (SdkDirector.class) {
                if (sdkDirector == null) {
                    sdkDirector = new SdkDirector(context.getApplicationContext());
                }
            }
        }
        return sdkDirector;
    }

    /**
     * Each setter forwards to the builder and returns the singleton so calls chain, e.g.
     * getInstance(ctx, builder).setAppId(id).setAppSecret(secret).
     */
    public SdkDirector setAppSecret(String appSecret) {
        sdkBuilder.setAppSecret(appSecret);
        return sdkDirector;
    }

    public SdkDirector setAppId(String appId) {
        sdkBuilder.setAppId(appId);
        return sdkDirector;
    }
    /**
     * The builder starts the login and receives its reply through its own listener, not through
     * this class.
     */
    public SdkDirector cnAuthLogin(Context context){
        sdkBuilder.cnAuthLogin(context);
        return sdkDirector;
    }
    public SdkDirector setOpenId(String openId) {
        sdkBuilder.setOpenId(openId);
        return sdkDirector;
    }

    public SdkDirector setAccessToken(String accessToken) {
        sdkBuilder.setAccessToken(accessToken);
        return sdkDirector;
    }
    public SdkDirector setId(String id) {
        sdkBuilder.setId(id);
        return sdkDirector;
    }
    public void setMyCallBack(MyCallBack mBack){
        this.mBack=mBack;
    }
    /**
     * Only stored here; nothing in this class invokes it.
     */
    public MyCallBack mBack;
    public interface MyCallBack{
        void  myBack(String accessToken,String openId,String refreshToken);
    }
    /**
     * Scans every installed package with a case-insensitive match on the target package name;
     * returns true at the first match, and false when the list is empty or nothing matches.
     */
    public boolean isInstallChuiNiu(Context mContext){
        boolean install = false;
        List<PackageInfo> packageInfoList = mContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo pI = packageInfoList.get(i);
            if(pI.packageName.equalsIgnoreCase("com.aides.brother.brotheraides")){
               return true;
            }
        }
        return install;
    }
    /**
     * Shows the install dialog only when the package is missing; confirming opens the download
     * page through a VIEW intent, while the other two callbacks do nothing.
     */
    public void isShowInstallCNDialog(final Context mContext){
        if(!isInstallChuiNiu(mContext)) {
            InstallDialog.getInstance().show(mContext, new InstallDialog.DialogCallback() {
                public void executeEditEvent(String edit) {

                }


                public void updatePassword(String oldValue, String newValue) {

                }

                @Override
                public void executeEvent() {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://www.share-app.example/wap/share/index");
                    intent.setData(content_url);

                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Re-checks installation, then verifies the app id and secret held in AppConfig with this
     * object as listener, so the reply lands in onSuccess or onError.
     */
    private void verifyAppid(Context mContext) {
        if (!isInstallChuiNiu(mContext)) {
            isShowInstallCNDialog(mContext);
        } else {
            ShareRequest request = new ShareRequest();
            request.setListener(this);
            request.verify(mContext, AppConfig.config.getAppId(), AppConfig.config.getAppSecret());
        }
    }
    /**
     * shareType and mShareBean must be set before verifyAppid, because the callback reads both to
     * build the launch intent.
     */
    public void shareLink(Context context, int type, String url,String thumb, String content, String title, String backInfo, String extra){
        if (!isInstallChuiNiu(context)) {
            isShowInstallCNDialog(context);
        }else {
            this.mContext=context.getApplicationContext();
            this.shareType=type;
            intentActivity_link(type,url,thumb,content,title,backInfo,extra);
            verifyAppid(context);
        }
    }

    /**
     *
     * @param type 分享类型
     * @param url 链接
     * @param thumb 图片
     * @param content 内容
     * @param title 标题
     * @param backInfo 回传信息
     * @param extra 附加信息
     * @return ShareBean
     */
    private ShareBean intentActivity_link(int type,String url,String thumb,String content,String title,String backInfo,String extra) {
        // A new bean each call, so fields from an earlier share, such as extra from a file share,
        // do not carry over.
        mShareBean = new ShareBean();
        this.mShareBean.type = type;
        this.mShareBean.url = url;
        this.mShareBean.thumb = thumb;
        this.mShareBean.content = content;
        this.mShareBean.title = title;
        this.mShareBean.backInfo = backInfo;
        this.mShareBean.extra = extra;
        return mShareBean;

    }

    /**
     * 分享图片
     * @param context
     * @param shareType
     * @param imageUrl
     * @param content
     * @param title
     */
    public void shareImage(Context context, int shareType, String imageUrl, String content, String title) {
        if (!isInstallChuiNiu(context)) {
            isShowInstallCNDialog(context);
        }else {
            this.mContext = context.getApplicationContext();
            this.shareType = shareType;
            intentActivity_imageUrl(shareType, content, title, imageUrl);
            verifyAppid(context);
        }

    }

    /**
     * The image URL goes into the bean's url field, which intentCN sends as cnurl; thumb, backInfo
     * and extra stay null.
     */
    private ShareBean intentActivity_imageUrl(int type, String content, String title, String imageUrl) {
        mShareBean = new ShareBean();
        this.mShareBean.type=type;
        this.mShareBean.content=content;
        this.mShareBean .title=title;
        this.mShareBean .url=imageUrl;
        return mShareBean;
    }

    /**
     * Saves the bitmap to a file and delegates; a failed save ends in a toast.
     */
    public void shareImage(Context context, int shareType, Bitmap b, String content, String title,String extra) {
        // Exceptions thrown while saving or by the file overload are printed and otherwise
        // dropped.
        try {
            File file = ImageFileUtils.saveBitmap(context,b);
            if (file == null) {
                Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
                return;
            }
            shareImage(context,shareType,file,content,title, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the file along with the verify request through the four-argument verify; mContext is
     * not reset here, and the bean's url stays unset until the connect/share branch of onSuccess
     * fills it from share_path.
     */
    public void shareImage(Context context, int shareType, File img_file, String content, String title,String extra) {
         if (!isInstallChuiNiu(context)) {
            isShowInstallCNDialog(context);
        }else{
            this.shareType=shareType;
             intentActivity_imageFile(shareType, content, title, extra);
           ShareRequest request = new ShareRequest();
            request.setListener(this);
            request.verify(context, AppConfig.config.getAppId(), AppConfig.config.getAppSecret(), img_file);
        }

    }

    private ShareBean intentActivity_imageFile(int type, String content, String title, String extra) {
        mShareBean=new ShareBean();
        this.mShareBean.type=type;
        this.mShareBean.content=content;
        this.mShareBean.title=title;
        this.mShareBean.extra=extra;
        return mShareBean;
    }


    public ShareCallBack mShareBack;
    public interface ShareCallBack{
        void  myShareBack(String state,String msg);
    }
    public void setShareCallBack(ShareCallBack mShareBack){
        this.mShareBack=mShareBack;
    }


    /**
     * Replies are told apart by comparing the full request URL with AppConfig.baseUrl plus the
     * endpoint path; a reply for any other URL does nothing.
     */
    @Override
    public void onSuccess(ApiResult result) {
        if (result.getUrl().equals(AppConfig.baseUrl + "connect/appinfo")) {
            if (result.getState().equals("ok")){
                // name, logo and package_name are read from the reply data and handed to intentCN
                // along with the pending bean.
                JSONObject jsonObject=JsonUtils.toJsonObject(result.getData());
                String appName=JsonUtils.getString(jsonObject,"name");
                String appLogo=JsonUtils.getString(jsonObject,"logo");
                String packageName=JsonUtils.getString(jsonObject,"package_name");
                if(LINK==shareType){
                    intentCN(appName,appLogo,packageName);

                }else if(ROOM==shareType){
                   intentCN(appName, appLogo, packageName);
                }else if(IMAGE==shareType){
                    intentCN(appName, appLogo, packageName);
                }
            }else{
                // A state other than ok shows the server message instead of launching anything.
                Toast.makeText(mContext,result.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if(result.getUrl().equals(AppConfig.baseUrl + "connect/share")) {
            if(result.getState().equals("ok")){
                Logger.debug("clll",result.getData());
                // A null bean means no share call has set one yet.
                if(mShareBean==null){
                    Toast.makeText(mContext,"数据错误",Toast.LENGTH_SHORT).show();
                }else{
                    JSONObject jsonObject=JsonUtils.toJsonObject(result.getData());
                    if (jsonObject.has("share_path")) {
                        mShareBean.url=JsonUtils.getString(jsonObject,"share_path");
                    }
                    if(TextUtils.isEmpty(mShareBean.url)){
                        Toast.makeText(mContext,"数据错误",Toast.LENGTH_SHORT).show();
                    }else{
                        verifyAppid(mContext);
                    }
                }
            }else{
                Toast.makeText(mContext,result.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loading hooks are empty, so no progress is shown during requests.
     */
    public void showLoading() {

    }

    public void hideLoading() {

    }

    /**
     * Any failed request shows its result message as a short toast on mContext.
     */
    @Override
    public void onError(ApiResult result) {
        Toast.makeText(mContext,result.getMessage(),Toast.LENGTH_SHORT).show();
    }

    private void showToast(final Context mContext) {
        new Thread() {
            public void run() {
                Looper.prepare();
                Toast.makeText(mContext, "图片过大", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
    }
    /**
     * Explicit intent restricted to the target package; needs a non-null mShareBean, and besides
     * the bean fields it passes the app id and secret from AppConfig and the app info from the
     * reply.
     */
    private void intentCN(String name,String logo,String packageName){
        Intent intent = new Intent("cn.recently");
        intent.setPackage("com.aides.brother.brotheraides");
        Bundle bundle = new Bundle();
        bundle.putInt("type", mShareBean.type );
        bundle.putString("cnurl", mShareBean.url);
        bundle.putString("cnthumb", mShareBean.thumb);
        bundle.putString("cncontent", mShareBean.content);
        bundle.putString("cntitle", mShareBean.title);
        bundle.putString("packageName", packageName);
        bundle.putString("extra", mShareBean.extra);
        bundle.putString("appId", AppConfig.config.getAppId());
        bundle.putString("appSecret", AppConfig.config.getAppSecret());
        bundle.putString("appName", name);
        bundle.putString("appLogo", logo);
        bundle.putString("backinfo", mShareBean.backInfo);
        intent.putExtras(bundle);
        // NEW_TASK is needed because mContext is an application context; with CLEAR_TASK the
        // target activity starts in a cleared task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
