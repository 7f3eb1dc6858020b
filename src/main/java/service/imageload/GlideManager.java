/*
 * Loads network images into ImageViews through Glide as bitmaps, with a chosen placeholder that
 * also serves as the error image and full disk caching. loadImage and loadRoundImage build a
 * request through buildRequest and, when round, center-crop the bitmap and draw it as a circle.
 * loadRotatedImage builds its request through createRequest, applies RoundedCornersTransform with
 * a dp radius, and starts it from a ThreadTask marked to run on the main thread. getPlaceholder
 * maps small integer codes to drawables.
 */
package service.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import component.thread.ThreadTask;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;

/**
 * 说明：Glide 全局管理类
 */

public class GlideManager {

    private GlideManager() {
    }

    private static GlideManager instance;

    /**
     * Creates the single instance on the first call, with no locking.
     */
    public static GlideManager getInstance() {
        if (instance == null) {
            instance = new GlideManager();
        }
        return instance;
    }

    /**
     * 加载网络图片
     *
     * @param url         请求的url
     * @param placeholder 占位符类型
     * @param iv          显示图片的imageView
     * @param round       是否是圆角
     */
    public void loadImage(final String url, int placeholder, final ImageView iv, final boolean round) {
        // The placeholder is resolved from the application context; code 0 gives no placeholder.
        Drawable holder = getPlaceholder(App.getInstance().app, placeholder);
        // formatUrl is applied here and again inside buildRequest; since it returns its input, the
        // URL is unchanged.
        buildRequest(formatUrl(url), holder, round).into(new BitmapImageViewTarget(iv) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (e != null)
                    e.printStackTrace();
                LogUtils.e("GlideManager", "图片加载失败" + url);
            }

            @Override
            protected void setResource(Bitmap bitmap) {
                // Nothing is set for a null bitmap; otherwise the view is made visible first, so a
                // hidden ImageView appears once its image arrives.
                if (view == null || bitmap == null)
                    return;
                view.setVisibility(View.VISIBLE);
                // round gives a full circle, not rounded corners: setCircular(true) on the
                // center-cropped bitmap.
                if (round) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(App.getInstance().app.getResources(),
                            bitmap);
                    circularBitmapDrawable.setCircular(true);
                    view.setImageDrawable(circularBitmapDrawable);
                } else {
                    view.setImageBitmap(bitmap);
                }

            }
        });
    }

    /**
     * 加载网络图片，圆角显示
     *
     * @param url         请求的url
     * @param placeholder 占位符
     * @param iv          显示图片的imageView
     */
    public void loadRoundImage(String url, final int placeholder, final ImageView iv) {
        loadImage(url, placeholder, iv, true);
    }

    /**
     * 直接请求网络图片
     * @param context   context
     * @param imgUrl    图片url
     * @param placeholder   加载未完成显示的默认图片
     * @param iv    imageview
     * @param radius    圆角程度，圆角为0表示正常直角显示
     */
    public void loadRotatedImage(Context context,final String imgUrl,final int placeholder,final ImageView iv, final int radius){
        final Drawable drawable = getPlaceholder(context, placeholder);
        ThreadTask.start()
                .submit(new Runnable(){
                    @Override
                    public void run(){
                        try{
                            // radius is in dp; RoundedCornersTransform multiplies it by screen
                            // density, so 0 draws square corners.
                            createRequest(formatUrl(imgUrl),drawable)
                                    .transform(new RoundedCornersTransform(context,radius))
                                    .into(new BitmapImageViewTarget(iv){
                                        @Override
                                        public void onLoadFailed(Exception e,Drawable errorDrawable){
                                            LogUtils.e("showWithRotate onLoadFailed");
                                        }

                                        @Override
                                        protected void setResource(Bitmap bitmap){
                                            if(view != null && bitmap != null){
                                                view.setImageBitmap(bitmap);
                                            }
                                        }

                                    });
                        }catch(Throwable t){
                            // Any error while building or starting the request is printed and not
                            // rethrown, so the view keeps whatever it showed.
                            t.printStackTrace();
                        }
                    }
                }).onMainThread()
                .execute();
    }

    private BitmapRequestBuilder<String, Bitmap> buildRequest(String url, Drawable placeholder, boolean round) {
        String effectiveUrl = formatUrl(url);
        BitmapRequestBuilder<String, Bitmap> r = Glide.with(App.getInstance().app).load(effectiveUrl).asBitmap().placeholder(placeholder)
                .error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Center crop is applied only on the round path, so the circle drawn in setResource covers
        // the cropped centre.
        if (round)
            r = r.centerCrop();
        return r;
    }

    //构建请求,imgUrl加载的图片的url
    public BitmapRequestBuilder<String, Bitmap> createRequest(String imgUrl, Drawable placeholder) {
        String effectiveUrl = formatUrl(imgUrl);
        return Glide.with(App.getInstance().app).load(effectiveUrl)
                .asBitmap().placeholder(placeholder)
                .error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public void clearMemory() {
        Glide.get(App.getInstance().app).clearMemory();
    }

    private Drawable getPlaceholder(Context context, int type) {
        // Code 0 gives null, 2 and 3 give share icons, and 1 or any other value falls through to
        // default_bg; for example type 7 yields default_bg.
        switch (type) {
            case 0:
                return null;
            case 1:
                break;
            case 2:
                return context.getResources().getDrawable(R.drawable.icon_share);
            case 3:
                return context.getResources().getDrawable(R.drawable.icon_share_miniprogra);
        }
        return context.getResources().getDrawable(R.drawable.default_bg);
    }

    /**
     * Returns the URL unchanged, null included; every request path passes through it.
     */
    public static String formatUrl(String url) {
        return url;
    }
}
