package com.dalvaza.ifangche.Event;

/**
 * EventBus message: a type from EventBusConstants and its text.
 */
public class MsgEvent {

    private String msgType;
    private String msgContent;

    public MsgEvent(String msgType, String msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
