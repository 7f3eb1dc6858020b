/*
 * Data holder with a single public, mutable path field.
 */
package service.share.model;

/**
 * An image to share, by its local path.
 */
public class ImageMessage {
    public String imgUrl;
}
