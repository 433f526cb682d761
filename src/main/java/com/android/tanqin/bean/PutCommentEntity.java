/*
 * Holds six private string fields and declares no accessors for them.
 */
package com.android.tanqin.bean;

public class PutCommentEntity extends Entity {

    private String classNumber;
    private String orderId;
    private String teacherId;
    private String token;
    private String score;
    private String contents;
}
