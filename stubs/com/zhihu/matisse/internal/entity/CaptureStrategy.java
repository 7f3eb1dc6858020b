/*
 * Keeps none of its three arguments, unlike Matisse, which stores them for capture.
 */
package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's capture settings (public storage, file provider authority, folder); the
 * system picker offers its own capture.
 */
public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
