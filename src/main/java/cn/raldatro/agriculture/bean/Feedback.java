/*
 * Read-only bean for a feedback message and its reply; the class defines no setters.
 */
package cn.raldatro.agriculture.bean;

/**
 * 意见反馈 and its reply. Both times are epoch seconds; updateTime is when the reply came.
 */
public class Feedback {
    private String content;
    private String reply;
    private long createTime;
    private long updateTime;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getReply() {
        return reply;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
