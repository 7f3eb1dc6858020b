/*
 * Plain holder with public fields; an unset thumbImgResId stays 0 and an unset thumbImgData stays
 * null, the Java defaults.
 */
package service.share.model;

/**
 * A WeChat mini program card: the program's id and page, the fallback web url, the card's texts
 * and its thumbnail (bytes, or a drawable id when there are none).
 */
public class WxMiniProgram {
    public String wxMiniProgramUserName;
    public String wxMiniProgramPath;
    public String webUrl;
    public String title;
    public String description;
    public int thumbImgResId;
    public byte[] thumbImgData;
}
