package com.android.tanqin.bean;

/**
 * 城市（没有界面读它的字段）
 */
public class City extends Entity {
}
