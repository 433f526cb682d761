package com.android.tanqin.bean;

/**
 * 收藏的老师（没有界面读它的字段）
 */
public class MyCollectEntity extends Entity {
}
