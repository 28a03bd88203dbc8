// Stand-in for XUpdate's update network service type; the app never asks for an update, so it has no methods.
package com.xuexiang.xupdate.proxy;

public interface IUpdateHttpService {
}
