/*
 * An empty class with no fields and no methods.
 */
package com.dalvaza.ifangche.entity;

public class PrintParamsEntity {
}
