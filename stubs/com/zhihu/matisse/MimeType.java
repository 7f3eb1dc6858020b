/*
 * Holds only JPEG and PNG, unlike Matisse, whose enum covers many image and video types.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for Matisse's mime types (see Matisse): the ones this app picks.
 */
public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png");

    final String mime;

    MimeType(String mime) {
        this.mime = mime;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
