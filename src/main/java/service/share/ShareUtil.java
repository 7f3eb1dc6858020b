/*
 * Static entry points that turn share fields into a ShareMessage, WxMiniProgram or plain text and
 * hand them to WxShare or QqShare. The dialog methods build the message once and put fixed default
 * heading and body text in place of empty ones. Most also pick a light or night layout from the
 * is_night_mode flag in the zgxt_sp_common_config preferences, then wire each button to a share
 * routine through DialogFactory. The direct methods skip the dialog and call those routines
 * themselves. Which WxShare call a button reaches is decided by the wrapper's body, noted on each
 * wrapper, not by its name.
 */
package service.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import component.mtj.MtjAnalytics;
import component.toolkit.utils.SPUtils;

import java.io.File;

import service.share.model.ImageMessage;
import service.share.model.ShareMessage;
import service.share.model.WxMiniProgram;
import service.share.platform.QqShare;
import service.share.platform.WxShare;

import uniform.custom.R;
import uniform.custom.widget.DialogFactory;

public class ShareUtil {


    public interface OnShareClickListener {
    }


    /**
     * Both buttons share the one message built here: wechat_circle goes through shareToSession and
     * wechat_iv through shareToTimeline.
     */
    public static void showShareDialog(Activity mActivity, String title, String summary, String linkUrl, String imgUrl, String shareContentTitle, String shareContent, String isMtj) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setSummary(summary);
        shareMessage.setTitle(title);
        shareMessage.setLinkUrl(linkUrl);
        shareMessage.setImgUrl(imgUrl);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the fixed
        // default heading; the body text below works the same way.
        if (TextUtils.isEmpty(shareContentTitle)) {
            shareContentTitle = "请小伙伴一起领取";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "亲爱的同学，分享给好友，请好友一起享受权益吧";
        }
        int layoutRes = R.layout.dialog_share_light;
        // The flag is read on every call and defaults to false, so a missing key shows the light
        // layout; both layouts then receive the same setText and setOnClick ids.
        boolean isNight = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_night_mode", false);
        if (isNight) {
            layoutRes = R.layout.dialog_share_night;
        }
        DialogFactory.createExtra(mActivity, R.style.bottom_common_dialog)
                .setLocation(Gravity.BOTTOM)
                .setContentLayout(layoutRes)
                .setText(R.id.share_title_tv, shareContentTitle)
                .setText(R.id.share_content_tv, shareContent)
                .setOnClick(R.id.wechat_circle, view -> {
                    shareToSession(mActivity, shareMessage);
                    // The report is sent only for the exact string "1"; null, "0" or "true" share
                    // without reporting.
                    if ("1".equals(isMtj)) {
                        MtjAnalytics.report(mActivity, "", "");
                    }
                })
                .setOnClick(R.id.wechat_iv, view -> {
                    shareToTimeline(mActivity, shareMessage);
                    if ("1".equals(isMtj)) {
                        MtjAnalytics.report(mActivity, "", "");
                    }
                })
                .show();
    }

    /**
     * Uses the dialog_share_media layout anchored to the right edge, and unlike showShareDialog it
     * reads no night flag.
     */
    public static void showShareMediaDialog(Activity mActivity, String title, String summary, String linkUrl, String imgUrl, String shareContentTitle, String shareContent, String isMtj) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setSummary(summary);
        shareMessage.setTitle(title);
        shareMessage.setLinkUrl(linkUrl);
        shareMessage.setImgUrl(imgUrl);
        if (TextUtils.isEmpty(shareContentTitle)) {
            shareContentTitle = "请小伙伴一起领取";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "亲爱的同学，分享给好友，请好友一起享受权益吧";
        }
        int layoutRes = R.layout.dialog_share_media;
        DialogFactory.createExtra(mActivity, R.style.bottom_common_dialog)
                .setLocation(Gravity.RIGHT)
                .setContentLayout(layoutRes)
                .setText(R.id.share_title_tv, shareContentTitle)
                .setText(R.id.share_content_tv, shareContent)
                .setOnClick(R.id.wechat_circle, view -> {
                    shareToSession(mActivity, shareMessage);
                })
                .setOnClick(R.id.wechat_iv, view -> {
                    shareToTimeline(mActivity, shareMessage);
                })
                .show();
    }

    /**
     * Shares at once with no dialog through shareToTimeline, which ends in
     * WxShare.shareWebpageSession.
     */
    public static void shareLink(Activity mActivity, String title, String summary, String linkUrl, String imgUrl, String isMtj) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setSummary(summary);
        shareMessage.setTitle(title);
        shareMessage.setLinkUrl(linkUrl);
        shareMessage.setImgUrl(imgUrl);
        shareToTimeline(mActivity, shareMessage);
    }
    /**
     * Same as shareLink but through shareToSession, which ends in WxShare.shareWebpageTimeline.
     */
    public static void shareLinkToCircle(Activity mActivity, String title, String summary, String linkUrl, String imgUrl, String isMtj) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setSummary(summary);
        shareMessage.setTitle(title);
        shareMessage.setLinkUrl(linkUrl);
        shareMessage.setImgUrl(imgUrl);
        shareToSession(mActivity, shareMessage);
    }

    /**
     * Passes through shareTextToTimeline, so the text reaches WxShare.shareImageSession.
     */
    public static void shareText(Activity mActivity,String text) {
        shareTextToTimeline(mActivity,text);
    }
    /**
     * Passes through shareTextToSession, so the text reaches WxShare.shareImageTimeline.
     */
    public static void shareTextToCircle(Activity mActivity,String text) {
        shareTextToSession(mActivity,text);
    }

    /**
     * Calls WxShare.shareWebpageTimeline; the wechat_circle button in showShareDialog and
     * showShareMediaDialog reaches it.
     */
    public static void shareToSession(Activity mActivity, ShareMessage shareMessage) {

        WxShare.shareWebpageTimeline(mActivity, shareMessage);
    }


    /**
     * Calls WxShare.shareWebpageSession; the wechat_iv button in the link dialogs and shareLink
     * reach it.
     */
    public static void shareToTimeline(Activity mActivity, ShareMessage shareMessage) {

        WxShare.shareWebpageSession(mActivity, shareMessage);
    }

    /**
     * Forwards to WxShare.shareVideoTimeline, not QqShare; showShareDialogLight binds it to
     * wechat_circle.
     */
    public static void shareToQq(Activity mActivity, ShareMessage shareMessage) {
        WxShare.shareVideoTimeline(mActivity, shareMessage);
    }

    /**
     * Forwards to WxShare.shareVideoSession; bound to wechat_iv in showShareDialogLight.
     */
    public static void shareToQzone(Activity mActivity, ShareMessage shareMessage) {
        WxShare.shareVideoSession(mActivity, shareMessage);
    }

    /**
     * Forwards to WxShare.shareMusicTimeline; bound to wechat_circle in showShareDialogDark.
     */
    public static void shareToFavorite(Activity mActivity, ShareMessage shareMessage) {
        WxShare.shareMusicTimeline(mActivity, shareMessage);
    }

    /**
     * Forwards to WxShare.shareMusicSession; bound to wechat_iv in showShareDialogDark.
     */
    public static void shareToWeibo(Activity mActivity, ShareMessage shareMessage) {

        WxShare.shareMusicSession(mActivity, shareMessage);
    }

    /**
     * WxShare.shareFile takes the File ahead of the local path, so the two swap places here; isMtj
     * passes through as given.
     */
    public static void shareFile(Activity mActivity,String videoLocalUrl, File file,String isMtj){
        WxShare.shareFile(mActivity,file,videoLocalUrl,isMtj);
    }
    public static void shareTextToSession(Activity mActivity, String text) {
        WxShare.shareImageTimeline(mActivity, text);
    }

    public static void shareTextToTimeline(Activity mActivity, String text) {
        WxShare.shareImageSession(mActivity, text);
    }

    /**
     * This and shareImage are the only methods that use QqShare: this one sends the ShareMessage
     * as a web page, shareImage sends an ImageMessage.
     */
    public static void shareWithSdk(Activity mActivity,ShareMessage shareMessage){
        QqShare.shareWebpage(mActivity,shareMessage);
    }
    public static void shareImage(Activity mActivity,ImageMessage message){
        QqShare.shareImage(mActivity,message);
    }
    /**
     * Hands the same arguments, in the same order, straight to shareFile.
     */
    public static void shareFileAlt(Activity mActivity,String videoLocalUrl, File file,String isMtj){
        shareFile(mActivity,videoLocalUrl,file,isMtj);
    }


    public enum ClickType {
        WC,
        WC_CIRCLE,
        QQ,
        QZON,
    }


    /**
     * Same layout choice and default texts as showShareDialog, with no analytics; its buttons
     * reach the video routines, wechat_circle through shareToQq and wechat_iv through
     * shareToQzone.
     */
    public static void showShareDialogLight(Activity mActivity, String title, String summary, String linkUrl, String imgUrl, String shareContentTitle, String shareContent) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setSummary(summary);
        shareMessage.setTitle(title);
        shareMessage.setLinkUrl(linkUrl);
        shareMessage.setImgUrl(imgUrl);
        if (TextUtils.isEmpty(shareContentTitle)) {
            shareContentTitle = "请小伙伴一起领取";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "亲爱的同学，分享给好友，请好友一起享受权益吧";
        }
        int layoutRes = R.layout.dialog_share_light;
        boolean isNight = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_night_mode", false);
        if (isNight) {
            layoutRes = R.layout.dialog_share_night;
        }
        DialogFactory.createExtra(mActivity, R.style.bottom_common_dialog)
                .setLocation(Gravity.BOTTOM)
                .setContentLayout(layoutRes)
                .setText(R.id.share_title_tv, shareContentTitle)
                .setText(R.id.share_content_tv, shareContent)
                .setOnClick(R.id.wechat_circle, view -> {
                    shareToQq(mActivity, shareMessage);
                })
                .setOnClick(R.id.wechat_iv, view -> {
                    shareToQzone(mActivity, shareMessage);
                })
                .show();
    }

    /**
     * Like showShareDialogLight but its buttons reach the music routines through shareToFavorite
     * and shareToWeibo; despite the name it still picks light or night from the stored flag.
     */
    public static void showShareDialogDark(Activity mActivity, String title, String summary, String linkUrl, String imgUrl, String shareContentTitle, String shareContent) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setSummary(summary);
        shareMessage.setTitle(title);
        shareMessage.setLinkUrl(linkUrl);
        shareMessage.setImgUrl(imgUrl);
        if (TextUtils.isEmpty(shareContentTitle)) {
            shareContentTitle = "请小伙伴一起领取";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "亲爱的同学，分享给好友，请好友一起享受权益吧";
        }


        int layoutRes = R.layout.dialog_share_light;
        boolean isNight = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_night_mode", false);
        if (isNight) {
            layoutRes = R.layout.dialog_share_night;
        }
        DialogFactory.createExtra(mActivity, R.style.bottom_common_dialog)
                .setLocation(Gravity.BOTTOM)
                .setContentLayout(layoutRes)
                .setText(R.id.share_title_tv, shareContentTitle)
                .setText(R.id.share_content_tv, shareContent)
                .setOnClick(R.id.wechat_circle, view -> {
                    shareToFavorite(mActivity, shareMessage);
                })
                .setOnClick(R.id.wechat_iv, view -> {
                    shareToWeibo(mActivity, shareMessage);
                })
                .show();
    }


    /**
     * Copies every argument into a WxMiniProgram, storing thumbImgResId and thumbImgData as given;
     * only wechat_iv gets a click handler, and it calls shareMiniProgramFromContext.
     */
    public static void shareMiniProgram(Activity mActivity, String wxMiniProgramUserName, String wxMiniProgramPath, String webUrl, String title, String description, int thumbImgResId, byte[] thumbImgData, String shareContentTitle, String shareContent) {
        WxMiniProgram wxMiniProgram = new WxMiniProgram();
        wxMiniProgram.wxMiniProgramUserName = wxMiniProgramUserName;
        wxMiniProgram.wxMiniProgramPath = wxMiniProgramPath;
        wxMiniProgram.webUrl = webUrl;
        wxMiniProgram.title = title;
        wxMiniProgram.description = description;
        wxMiniProgram.thumbImgResId = thumbImgResId;
        wxMiniProgram.thumbImgData = thumbImgData;
        if (TextUtils.isEmpty(shareContentTitle)) {
            shareContentTitle = "请小伙伴一起领取";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "亲爱的同学，分享给好友，请好友一起享受权益吧";
        }
        // The layout is inflated here rather than passed by id, so a button can be hidden before
        // setContentView hands the view to DialogFactory.
        View rootView;
        boolean isNight = SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_night_mode", false);
        if (!isNight) {
            rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_light, null, false);
        } else {
            rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_night, null, false);
        }
        // Only the chat button is offered for a mini program; the circle button is hidden.
        View wc_circle = rootView.findViewById(R.id.wechat_circle);
        // The null check lets a layout without that id go through unchanged.
        if(wc_circle!=null){
            wc_circle.setVisibility(View.GONE);
        }
        DialogFactory.createExtra(mActivity, R.style.bottom_common_dialog)
                .setLocation(Gravity.BOTTOM)
                .setContentView(rootView)
                .setText(R.id.share_title_tv, shareContentTitle)
                .setText(R.id.share_content_tv, shareContent)
                .setOnClick(R.id.wechat_iv, view -> {
                    shareMiniProgramFromContext(mActivity, wxMiniProgram);
                })
                .show();
    }
    /**
     * Takes a Context rather than an Activity, so a prebuilt WxMiniProgram can be shared without
     * the dialog.
     */
    public static void shareMiniProgramFromContext(Context mContext, WxMiniProgram wxMiniProgram) {
        WxShare.shareMiniProgram(mContext, wxMiniProgram);
    }


}
