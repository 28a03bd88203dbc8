package com.dalvaza.ifangche.util.update;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

/**
 * Handed to XUpdate at start; nothing in the app asks for an update.
 */
public class OkHttpUpdateHttpServiceImpl implements IUpdateHttpService {
}
