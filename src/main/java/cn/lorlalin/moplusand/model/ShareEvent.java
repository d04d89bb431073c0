/*
 * Extends MessageDraft with one extra field, frontevent, holding an int type, share text, an int
 * action and an int display value.
 */
package cn.lorlalin.moplusand.model;

public class ShareEvent extends MessageDraft {
    public static class ShareEventData {
        public int type;
        public String sharetext;//分享文本内容
        public int action;
        public int display;//是否显示
    }
    public ShareEventData frontevent;
}
