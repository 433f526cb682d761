/*
 * Pairs a URL string with a boxed Integer id; both start null, and the accessors store and return
 * them unchanged.
 */
package com.android.tanqin.bean;

public class Sticks extends Entity {
    private String stickUrl;
    private Integer stickId;

    public String getStickUrl() {
        return stickUrl;
    }

    public void setStickUrl(String stickUrl) {
        this.stickUrl = stickUrl;
    }

    public Integer getStickId() {
        return stickId;
    }

    public void setStickId(Integer stickId) {
        this.stickId = stickId;
    }
}
