/*
 * Models a news list entry: ids, category, title, author name, thumbnail, link, input time and
 * comment count, all kept as strings apart from the Long id. Two flags ride along. One is a
 * nullable read marker whose getter turns null into false. The other is a checkState boolean that
 * can be toggled in place; no constructor sets it, so every new instance starts unchecked.
 */
package cn.raldatro.agriculture.bean;

public class NewsInfoAbs {
    private Long id;
    private String uid;
    private String catid;
    private String title;
    private String username;
    private String thumb;
    private String url;
    private String inputtime;
    private String commentNum;
    /**
     * Boxed, so a null given to the full constructor or to setRead is stored as is; only getRead
     * hides the null.
     */
    private Boolean read;
    private boolean checkState;

    public NewsInfoAbs() {
    }

    public NewsInfoAbs(Long id) {
        this.id = id;
    }

    public NewsInfoAbs(Long id, String uid, String catid, String title, String username, String thumb, String url, String inputtime, String commentNum, Boolean read) {
        this.id = id;
        this.uid = uid;
        this.catid = catid;
        this.title = title;
        this.username = username;
        this.thumb = thumb;
        this.url = url;
        this.inputtime = inputtime;
        this.commentNum = commentNum;
        this.read = read;
    }

    /**
     * Flips the flag, so two calls in a row restore the previous value; setCheckState writes an
     * absolute value instead.
     */
    public void changeCheckState(){
        checkState= !checkState;
    }

    public String getCatid() {
        return catid;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public Long getId() {
        return id;
    }

    public String getInputtime() {
        return inputtime;
    }

    /**
     * A null read comes back as false, so callers can unbox the result without a null check;
     * stored non-null values pass through unchanged.
     */
    public Boolean getRead() {
        if (read == null) {
            return false;
        }
        return read;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public boolean isCheckState() {
        return checkState;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public void setRead(Boolean isRead) {
        this.read = isRead;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
