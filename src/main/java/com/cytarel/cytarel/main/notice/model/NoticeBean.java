/*
 * Holds one notice as the list shows it: title, body text and creation time, all read-only.
 */
package com.cytarel.cytarel.main.notice.model;

/**
 * A notice of the user's group.
 */
public class NoticeBean {
    private String title;
    private String content;
    /**
     * Kept as a string and shown unchanged by the notice adapter.
     */
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
