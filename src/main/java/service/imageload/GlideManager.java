package service.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.d;

import com.bumptech.glide.a_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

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
        Drawable holder = getPlaceholder(App.getInstance().app, placeholder);
        // On failure only the url is logged and the placeholder stays.
        buildRequest(formatUrl(url), holder, round).a(new com.bumptech.glide.request.target.b(iv) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (e != null)
                    e.printStackTrace();
                LogUtils.e("GlideManager", "图片加载失败" + url);
            }

            @Override
            protected void a(Bitmap bitmap) {
                if (a == null || bitmap == null)
                    return;
                // Made visible on success so a view hidden earlier shows the loaded image.
                a.setVisibility(View.VISIBLE);
                if (round) {
                    androidx.core.graphics.drawable.b circularBitmapDrawable =
                            d.a(App.getInstance().app.getResources(),
                            bitmap);
                    circularBitmapDrawable.a(true);
                    a.setImageDrawable(circularBitmapDrawable);
                } else {
                    a.setImageBitmap(bitmap);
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
                        // Any Throwable while building the request is only printed, so a bad url
                        // or view never escapes the task.
                        try{
                            createRequest(formatUrl(imgUrl),drawable)
                                    .a(new com.bumptech.glide.load.resource.bitmap.d[]{new RoundedCornersTransform(context,radius)})
                                    .a(new  com.bumptech.glide.request.target.b(iv){
                                        @Override
                                        public void onLoadFailed(Exception e,Drawable errorDrawable){
                                            LogUtils.e("showWithRotate onLoadFailed");
                                        }

                                        @Override
                                        protected void a(Bitmap bitmap){
                                            if(a != null && bitmap != null){
                                                a.setImageBitmap(bitmap);
                                            }
                                        }

                                    });
                        }catch(Throwable t){
                            t.printStackTrace();
                        }
                    }
                }).onMainThread()
                .execute();
    }

    private a_2 buildRequest(String url, Drawable placeholder, boolean round) {
        // formatUrl is applied here and again by callers such as loadImage, so any change to it
        // must give the same result when applied twice.
        String effectiveUrl = formatUrl(url);
        a_2 r = i.b(App.getInstance().app).a(effectiveUrl).j().a(placeholder)
                .b(placeholder).a(DiskCacheStrategy.ALL);
        if (round)
            r = r.b();
        return r;
    }

    //构建请求,imgUrl加载的图片的url
    public a_2 createRequest(String imgUrl, Drawable placeholder) {
        String effectiveUrl = formatUrl(imgUrl);
        return i.b(App.getInstance().app).a(effectiveUrl)
                .j().a(placeholder)
                .b(placeholder).a(DiskCacheStrategy.ALL);
    }

    public void clearMemory() {
        i.a(App.getInstance().app).h();
    }

    /**
     * 0 means no placeholder. 2 and 3 pick share icons. 1 and any unlisted value fall back to
     * default_bg.
     */
    private Drawable getPlaceholder(Context context, int type) {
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
     * Currently returns the url unchanged.
     */
    public static String formatUrl(String url) {
        return url;
    }
}
