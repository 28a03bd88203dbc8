package com.dalvaza.ifangche.entity;

public class RequestEntity {

    /**
     * Both fields are package-private and have no accessors, so only code in this package reaches
     * them.
     */
    String tableName;

    Object apiParams;
}
