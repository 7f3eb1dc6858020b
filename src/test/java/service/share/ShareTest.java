/*
 * Checks every share entry of ShareUtil and WxShare by recording what reaches WeChat's API instead
 * of sending it. An app counts as installed once its package is registered with the shadow package
 * manager; with none registered, the entries only show a toast. Thumbnails are fetched from IMG in
 * the background, so the WeChat tests poll with awaitReq. The list of recorded requests grows
 * across a test, which is why each awaitReq call asks for one more than the last. The QQ entry is
 * checked through the intent it starts, and the share dialogs through their light and night
 * colours and the scene each button picks.
 */
package service.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import component.toolkit.utils.SPUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.share.model.ShareMessage;
import service.share.model.WxMiniProgram;
import service.share.platform.WxShare;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    static final String IMG = System.getProperty("zwwl.host") + "files/share_thumb.png";
    /**
     * Filled by the proxy set up in setUp, in the order the requests are sent.
     */
    final List<SendMessageToWX.Req> sent = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // WeChat's SDK checks WeChat's signature before sending: record what it is handed instead.
        Field api = ShareManager.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        api.set(ShareManager.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (p, m, a) -> {
                    if (m.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) a[0]);
                    // sendReq thus reports false to its caller; methods with any other return type
                    // get null.
                    return m.getReturnType() == boolean.class ? false : null;
                }));
    }

    /**
     * A bare PackageInfo with only the package name is enough for the installed-app check to find
     * the app.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Polls up to 500 times, about ten seconds, until count requests are recorded. It then asserts
     * exactly count, so an extra request also fails, and returns the latest request.
     */
    private SendMessageToWX.Req awaitReq(int count) throws InterruptedException {
        for (int i = 0; i < 500 && sent.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, sent.size());
        return sent.get(count - 1);
    }

    private static ShareMessage message() {
        ShareMessage m = new ShareMessage();
        m.setTitle("Title");
        m.setSummary("Summary");
        m.setLinkUrl("https://example.test/page");
        m.setImgUrl(IMG);
        return m;
    }

    private static void assertReq(SendMessageToWX.Req req, String type, int scene, String title, String description) {
        // A transaction is the object type followed by digits, for example webpage42; the
        // transaction itself serves as the failure message.
        assertTrue(req.transaction, req.transaction.matches(type + "\\d+"));
        assertEquals(scene, req.scene);
        assertEquals(title, req.message.title);
        assertEquals(description, req.message.description);
        // Each of these requests carries a thumbnail scaled to 150 by 150, decoded here from its
        // bytes.
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
    }

    @Test
    public void absentAppsToastAndSendNothing() {
        ShareUtil.shareLink(activity, "t", "s", "https://example.test", IMG, "0");
        assertEquals("分享失败，安装微信即可分享~", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion sees the mini-program entry's own toast, not the one
        // left by the link entry.
        ShadowToast.reset();
        ShareUtil.shareMiniProgramFromContext(activity, new WxMiniProgram());
        assertEquals("分享失败，安装微信即可分享~", ShadowToast.getTextOfLatestToast());
        // The SDK entry checks for QQ, not WeChat, and says so in its toast.
        ShareUtil.shareWithSdk(activity, message());
        assertEquals("分享失败，安装QQ即可分享~", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wechatSharesBuildTheirRequests() throws Exception {
        install("com.tencent.mm");
        ShareUtil.shareLink(activity, "T", "S", "https://example.test/page", IMG, "0");
        SendMessageToWX.Req req = awaitReq(1);
        assertReq(req, "webpage", SendMessageToWX.Req.WXSceneSession, "T", "S");
        assertEquals("https://example.test/page", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        ShareUtil.shareLinkToCircle(activity, "T", "S", "https://example.test/page", IMG, "0");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, awaitReq(2).scene);

        // The names aside, these entries send to WeChat too. The Qzone entry builds a video object
        // for the chat scene, and the favourite entry builds a music object for the timeline; each
        // carries the link URL.
        ShareUtil.shareToQzone(activity, message());
        req = awaitReq(3);
        assertReq(req, "video", SendMessageToWX.Req.WXSceneSession, "Title", "Summary");
        assertEquals("https://example.test/page", ((WXVideoObject) req.message.mediaObject).videoUrl);

        ShareUtil.shareToFavorite(activity, message());
        req = awaitReq(4);
        assertReq(req, "music", SendMessageToWX.Req.WXSceneTimeline, "Title", "Summary");
        assertEquals("https://example.test/page", ((WXMusicObject) req.message.mediaObject).musicUrl);

        // The file need not exist; only its absolute path is passed on, with no description.
        File file = new File("lesson.mp4");
        WxShare.shareFile(activity, file, "Lesson", IMG);
        req = awaitReq(5);
        assertReq(req, "file", SendMessageToWX.Req.WXSceneSession, "Lesson", null);
        assertEquals(file.getAbsolutePath(), ((WXFileObject) req.message.mediaObject).filePath);

        // Given an image URL, shareText sends an img request to the chat scene.
        ShareUtil.shareText(activity, IMG);
        req = awaitReq(6);
        assertTrue(req.transaction.matches("img\\d+"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        WxMiniProgram mini = new WxMiniProgram();
        mini.wxMiniProgramUserName = "gh_1";
        mini.webUrl = "https://example.test/mini";
        mini.title = "Mini";
        mini.description = "Desc";
        mini.thumbImgResId = R.drawable.icon_share_miniprogra;
        ShareUtil.shareMiniProgramFromContext(activity, mini);
        req = awaitReq(7);
        assertTrue(req.transaction.matches("miniProgram\\d+"));
        WXMiniProgramObject program = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("gh_1", program.userName);
        assertEquals("https://example.test/mini", program.webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The mini-program thumbnail comes from thumbImgResId rather than IMG, so it decodes 48
        // pixels wide, not 150.
        assertEquals(48, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
    }

    @Test
    public void failedThumbnailSendsNothing() throws Exception {
        install("com.tencent.mm");
        ShareMessage m = message();
        m.setImgUrl(System.getProperty("zwwl.host") + "files/missing.png");
        ShareUtil.shareToQq(activity, m);
        // A failed fetch leaves nothing to wait for, so the test idles a fixed 50 rounds, about a
        // second.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(sent.isEmpty());
    }

    @Test
    public void qqShareOpensQqOrReportsMissingFields() {
        // Registering QQ alone is enough for the SDK entry to start an activity in QQ's package
        // instead of showing a toast.
        install("com.tencent.mobileqq");
        ShareUtil.shareWithSdk(activity, message());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", intent.getPackage());
        assertEquals(1, intent.getIntExtra("req_type", 0));
        assertEquals("Title", intent.getStringExtra("title"));
        assertEquals("https://example.test/page", intent.getStringExtra("targetUrl"));
        assertEquals(IMG, intent.getStringExtra("imageUrl"));

        ShareMessage noTitle = message();
        noTitle.setTitle("");
        ShareUtil.shareWithSdk(activity, noTitle);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Unlike the missing-app toasts, this one is shown through a custom TextView, so toastText
        // reads it from the view.
        assertEquals("分享失败：标题跟内容链接是必填选项", toastText());
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * The night flag is written before show runs because the dialog reads it as it is built. The
     * decor view is returned so that the dialog's buttons can be found by id.
     */
    private View showDialog(boolean night, Runnable show) {
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean("is_night_mode", night);
        show.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void shareDialogsFollowNightModeAndShareAsWired() throws Exception {
        install("com.tencent.mm");
        // A null title and empty content make the dialog fall back to its own title and content
        // texts, in dark text on light.
        View light = showDialog(false, () -> ShareUtil.showShareDialog(activity, "T", "S", "https://example.test/page", IMG, null, "", "0"));
        TextView title = light.findViewById(R.id.share_title_tv);
        assertEquals("请小伙伴一起领取", title.getText().toString());
        assertEquals("亲爱的同学，分享给好友，请好友一起享受权益吧",
                ((TextView) light.findViewById(R.id.share_content_tv)).getText().toString());
        assertEquals(activity.getColor(R.color.color_333333), title.getCurrentTextColor());
        light.findViewById(R.id.wechat_circle).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, awaitReq(1).scene);

        // At night, a given title is shown in white, and the chat button picks the session scene.
        View night = showDialog(true, () -> ShareUtil.showShareDialog(activity, "T", "S", "https://example.test/page", IMG, "Own", "Text", "0"));
        title = night.findViewById(R.id.share_title_tv);
        assertEquals("Own", title.getText().toString());
        assertEquals(activity.getColor(R.color.color_FFFFFF), title.getCurrentTextColor());
        night.findViewById(R.id.wechat_iv).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneSession, awaitReq(2).scene);

        // The mini-program dialog hides the timeline button, so it can only share to a chat.
        View mini = showDialog(false, () -> ShareUtil.shareMiniProgram(activity, "gh_1", "", "https://example.test/mini", "Mini", "D", 0, new byte[]{1}, "", ""));
        assertEquals(View.GONE, mini.findViewById(R.id.wechat_circle).getVisibility());
        mini.findViewById(R.id.wechat_iv).performClick();
        assertTrue(awaitReq(3).transaction.startsWith("miniProgram"));
    }
}
