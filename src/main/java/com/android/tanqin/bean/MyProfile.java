package com.android.tanqin.bean;

/**
 *我的资料
 */
public class MyProfile {
}
