// Stand-in for XUpdate's UpdateError: an error code and its message.
package com.xuexiang.xupdate.entity;

public class UpdateError {
    private final int code;
    private final String detailMsg;

    public UpdateError(int code, String detailMsg) {
        this.code = code;
        this.detailMsg = detailMsg;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", detailMsg='" + detailMsg + "'}";
    }
}
