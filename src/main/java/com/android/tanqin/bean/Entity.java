package com.android.tanqin.bean;

/**
 * 网络传输实体
 * 
 * 
 */
public class Entity {
}
