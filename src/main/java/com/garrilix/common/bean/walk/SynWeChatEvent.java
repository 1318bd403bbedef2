/*
 * Wraps a single boolean in an event object; the setter lets one instance be changed after it is
 * created.
 */
package com.garrilix.common.bean.walk;

/**
 * 同步微信
 */

public class SynWeChatEvent {
    private boolean synWeChat;
    public SynWeChatEvent(boolean synWeChat){
        this.synWeChat = synWeChat;
    }

    public boolean isSynWeChat() {
        return synWeChat;
    }

    public void setSynWeChat(boolean synWeChat) {
        this.synWeChat = synWeChat;
    }
}
