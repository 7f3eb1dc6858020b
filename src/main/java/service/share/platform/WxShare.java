/*
 * Builds WeChat share requests and sends them through the API object held by ShareManager. Every
 * public method first calls abortIfNotInstalled, which shows a toast and stops when WeChat is
 * missing. Mini-program shares are built and sent at once. Webpage, video, music, file and image
 * shares first load a bitmap by URL, through Glide or the ImageLoader wrapper, and build and send
 * the request inside the load callback, so nothing is sent unless the image loads. Each request
 * gets a transaction string made of a type prefix plus the current time, and targets either the
 * chat session scene or the timeline scene.
 */
package service.share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import component.imageload.loader.ImageLoader;
import component.toolkit.utils.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import service.share.BitmapUtils;
import service.share.R;
import service.share.ShareManager;
import service.share.model.ShareMessage;
import service.share.model.WxMiniProgram;

import uniform.custom.utils.ToastUtils2;

public class WxShare {

    /**
     * Sends synchronously, with no image loading, and always to the chat session scene. The
     * thumbnail comes from thumbImgData when it is non-empty. Otherwise it is decoded from
     * thumbImgResId when that is non-zero and context is non-null. If neither holds, the message
     * is sent with no thumbnail.
     */
    public static void shareMiniProgram(Context context, WxMiniProgram model) {
        if (abortIfNotInstalled()) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = model.webUrl; // 兼容低版本的网页链接
        // The release type is fixed here, because the model has no field to pick another.
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = model.wxMiniProgramUserName;     // 小程序原始id
        // An empty or null path leaves the object's path at its default rather than setting an
        // empty string.
        if (!TextUtils.isEmpty(model.wxMiniProgramPath)) {
            miniProgramObj.path = model.wxMiniProgramPath;          //小程序页面路径
        }
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = model.title;                    // 小程序消息title
        msg.description = model.description;               // 小程序消息desc
        if (model.thumbImgData != null && model.thumbImgData.length > 0) {
            msg.thumbData = model.thumbImgData;
        } else if (model.thumbImgResId != 0 && context != null) {
            try {
                // decodeResource returns null for a resource it cannot decode; bitmapToPngBytes
                // then throws on compress. The catch below prints the error and the message is
                // still sent, without thumbData.
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), model.thumbImgResId);
                msg.thumbData = bitmapToPngBytes(bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ShareManager.getInstance().getWxApi().sendReq(req);
    }

    public static void shareWebpageTimeline(Activity act, final ShareMessage model) {
        if (abortIfNotInstalled()) {
            return;
        }

        // The model is captured by the anonymous target, so its fields are read when the image
        // arrives, not when this method is called. The request is built only in onResourceReady,
        // so a failed load sends nothing and shows no message.
        ImageLoader.with(act)
                .load(model.imgUrl)
                .placeholder(R.drawable.network_error_new_img)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        WXWebpageObject wxWebpageObject = new WXWebpageObject();
                        // linkUrl becomes the page the shared card opens; imgUrl serves only as
                        // the thumbnail source.
                        wxWebpageObject.webpageUrl = model.linkUrl;

                        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                        msg.title = model.title;
                        msg.description = model.summary;
                        // Scales to a fixed 150x150 square whatever the source aspect ratio, with
                        // filtering on. For example, a 600x300 image is squeezed to 150x150,
                        // halving its width ratio.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                        if (resource.isRecycled()) {
                            resource.recycle();
                        }
                        // The scaled copy, not the loaded bitmap, is encoded into thumbData.
                        msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        ShareManager.getInstance().getWxApi().sendReq(req);
                    }
                });
    }

    /**
     * Same build as shareWebpageTimeline except for the session scene, so any change to the
     * message must be made in both copies.
     */
    public static void shareWebpageSession(Activity act, final ShareMessage model) {
        if (abortIfNotInstalled()) {
            return;
        }
        ImageLoader.with(act)
                .load(model.imgUrl)
                .placeholder(R.drawable.network_error_new_img)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        WXWebpageObject wxWebpageObject = new WXWebpageObject();
                        wxWebpageObject.webpageUrl = model.linkUrl;

                        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                        msg.title = model.title;
                        msg.description = model.summary;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                        if (resource.isRecycled()) {
                            resource.recycle();
                        }
                        msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        ShareManager.getInstance().getWxApi().sendReq(req);
                    }
                });
    }


    /**
     * Uses Glide directly, with a RequestListener and preload(), so the bitmap is loaded into no
     * view and the share is built in the listener callback. linkUrl is sent as the video URL and
     * imgUrl only supplies the thumbnail.
     */
    public static void shareVideoTimeline(Activity act, final ShareMessage model) {
        if (abortIfNotInstalled()) {
            return;
        }
        Glide.with(act)
                .load(model.imgUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String url, Target<Bitmap> target, boolean
                            isFromMemoryCache, boolean isFirstResource) {
                        WXVideoObject video = new WXVideoObject();
                        video.videoUrl = model.linkUrl;
                        WXMediaMessage msg = new WXMediaMessage(video);
                        msg.title = model.title;
                        msg.description = model.summary;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        if (bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("video");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        ShareManager.getInstance().getWxApi().sendReq(req);
                        // Returning false tells Glide the listener did not consume the result, so
                        // Glide still hands the bitmap to the preload target as usual.
                        return false;
                    }

                    // Returning false lets Glide pass the failure on to its target. No request is
                    // sent and the user sees no toast.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean
                            isFirstResource) {
                        return false;
                    }
                }).preload();
    }

    /**
     * Session-scene twin of shareVideoTimeline; the two bodies differ only in req.scene.
     */
    public static void shareVideoSession(Activity act, final ShareMessage model) {
        if (abortIfNotInstalled()) {
            return;
        }

        Glide.with(act)
                .load(model.imgUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String url, Target<Bitmap> target, boolean
                            isFromMemoryCache, boolean isFirstResource) {
                        WXVideoObject video = new WXVideoObject();
                        video.videoUrl = model.linkUrl;
                        WXMediaMessage msg = new WXMediaMessage(video);
                        msg.title = model.title;
                        msg.description = model.summary;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        if (bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("video");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        ShareManager.getInstance().getWxApi().sendReq(req);
                        // Same return rule as the other listeners: false keeps Glide's normal
                        // delivery to the preload target.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean
                            isFirstResource) {
                        return false;
                    }
                }).preload();
    }

    /**
     * Same loading flow as the video shares, but linkUrl becomes musicUrl on a music object and
     * the request goes to the timeline.
     */
    public static void shareMusicTimeline(Activity act, final ShareMessage model) {
        if (abortIfNotInstalled()) {
            return;
        }

        Glide.with(act)
                .load(model.imgUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String url, Target<Bitmap> target, boolean
                            isFromMemoryCache, boolean isFirstResource) {
                        WXMusicObject music = new WXMusicObject();
                        music.musicUrl = model.linkUrl;

                        WXMediaMessage msg = new WXMediaMessage(music);
                        msg.title = model.title;
                        msg.description = model.summary;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        if (bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("music");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        ShareManager.getInstance().getWxApi().sendReq(req);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean
                            isFirstResource) {
                        return false;
                    }
                }).preload();
    }

    /**
     * Session-scene twin of shareMusicTimeline; only req.scene differs.
     */
    public static void shareMusicSession(Activity act, final ShareMessage model) {
        if (abortIfNotInstalled()) {
            return;
        }

        Glide.with(act)
                .load(model.imgUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String url, Target<Bitmap> target, boolean
                            isFromMemoryCache, boolean isFirstResource) {
                        WXMusicObject music = new WXMusicObject();
                        music.musicUrl = model.linkUrl;

                        WXMediaMessage msg = new WXMediaMessage(music);
                        msg.title = model.title;
                        msg.description = model.summary;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        if (bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("music");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        ShareManager.getInstance().getWxApi().sendReq(req);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean
                            isFirstResource) {
                        return false;
                    }
                }).preload();
    }

    /**
     * The thumb URL is loaded only for the thumbnail. The file path is read inside the callback,
     * after the load finishes, so the file must still be in place then. File shares go only to the
     * chat session, with a title and no description.
     */
    public static void shareFile(Activity act, final File file, final String title, String thumb) {
        if (abortIfNotInstalled()) {
            return;
        }

        Glide.with(act)
                .load(thumb)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String url, Target<Bitmap> target, boolean
                            isFromMemoryCache, boolean isFirstResource) {
                        WXFileObject fileObject = new WXFileObject();
                        // getAbsolutePath resolves a relative File against the process working
                        // directory, so callers should pass a path WeChat can reach.
                        fileObject.filePath = file.getAbsolutePath();

                        //创建WXMediaMessage对象，该对象封装了要分享到微信的媒体数据
                        WXMediaMessage msg = new WXMediaMessage(fileObject);
                        msg.title = title;

                        //设置缩略图
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

                        if (bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, true);

                        //构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("file");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        //调用api接口，发送数据到微信
                        ShareManager.getInstance().getWxApi().sendReq(req);
                        // false keeps Glide's normal delivery to the preload target; a failed
                        // thumbnail load in onException sends no file at all.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean
                            isFirstResource) {
                        return false;
                    }
                }).preload();

    }

    /**
     * 分享图片 朋友圈
     */
    public static void shareImageTimeline(Activity act, String url) {
        // Unlike the other loaders, this passes the full loaded bitmap to the image object with no
        // scaling, and the message gets no title, description or thumbnail.
        if (abortIfNotInstalled()) {
            return;
        }

        Glide.with(act)
                .load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        WXImageObject imgObj = new WXImageObject(resource);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // All image shares use the same "img" prefix; only the millisecond suffix
                        // keeps the transaction strings apart.
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        ShareManager.getInstance().getWxApi().sendReq(req);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).preload();
    }

    /**
     * 分享图片 会话
     */
    public static void shareImageSession(Activity act, String url) {
        // Session-scene twin of shareImageTimeline; only req.scene differs.
        if (abortIfNotInstalled()) {
            return;
        }
        Glide.with(act)
                .load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        WXImageObject imgObj = new WXImageObject(resource);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        ShareManager.getInstance().getWxApi().sendReq(req);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).preload();
    }


    /**
     * Returns true when the caller must stop; the toast is shown here so the public methods only
     * return.
     */
    private static boolean abortIfNotInstalled() {
        if (!isWxInstalled()) {
            ToastUtils2.showTextWithDuration("分享失败，安装微信即可分享~", false);
            return true;
        }
        return false;
    }

    /**
     * Asks the SDK first. If the SDK reports WeChat as not installed, this falls back to scanning
     * installed packages for the WeChat package name, ignoring case. A null package list counts as
     * not installed.
     */
    private static boolean isWxInstalled() {
        if (ShareManager.getInstance().getWxApi().isWXAppInstalled()) {
            return true;
        }
        // Uses the application context from App, so the check does not depend on the Activity or
        // Context passed to the public methods.
        PackageManager pm = App.getInstance().app.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null type gives just the current milliseconds; otherwise the type is prefixed. For
     * example, "img" at 123456 ms gives "img123456". Two requests of the same type in the same
     * millisecond get identical strings.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Android ignores the quality value for lossless PNG, so 100 has no effect on the bytes. bmp
     * must be non-null, or compress throws.
     */
    private static byte[] bitmapToPngBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
