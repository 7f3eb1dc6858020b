/*
 * Mutable holder of a shared link's four texts; the fields are public and the setters only assign
 * them, so either way of writing works.
 */
package service.share.model;

/**
 * A link to share: title, summary, link and the url of its thumbnail image.
 */
public class ShareMessage {
    public String title;
    public String summary;
    public String linkUrl;
    public String imgUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
