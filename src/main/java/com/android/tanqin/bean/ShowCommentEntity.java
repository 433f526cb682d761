/*
 * Holds four private string fields and declares no methods that reach them.
 */
package com.android.tanqin.bean;

public class ShowCommentEntity extends Entity{
    private String classNumber;
    private String orderId;
    private String teacherId;
    private String token;

}
