package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's Glide thumbnail engine; the system picker draws its own thumbnails.
 */
public class GlideEngine {
}
