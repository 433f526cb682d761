package com.android.tanqin.bean;

/**
 * 消息实体类
 *
 */
public class MessageEntity extends Entity {
	
}
