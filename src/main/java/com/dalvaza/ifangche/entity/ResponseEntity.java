package com.dalvaza.ifangche.entity;

/**
 * Answer handed to the page's JavaScript callback as JSON.
 */
public class ResponseEntity {

    private int status;

    private String msg;

    private Object data;

    private String extData;

    public ResponseEntity(int status, String msg, Object data, String extData) {
        this.status = status;
        this.msg = msg;
        this.data = data;
        this.extData = extData;
    }
}
