/*
 * Argument-free callback to open a downloaded package.
 */
package com.main.world.circle.activity;

/**
 * 打开压缩包
 */
public interface OpenDownloadPackageListener {
    void openDownloadPackage();
}
