package com.Galnelio.model;

import com.Galnelio.model.bean.ApkVersion;

/**
 * Wraps a server response holding one APK version description.
 */
public class ApkVersionFeed extends Feed {
    public ApkVersion apkVersion;
}
