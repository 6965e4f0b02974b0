/*
 * Holds one subscription feed item together with its author: the item's id, category id and name,
 * title, thumbnail, picture, link and input time, plus the author's nick name, uid and signature.
 * It is a plain mutable container with a no-argument constructor, an id-only constructor and a
 * full constructor. It performs no checks or conversions, so every getter returns exactly what was
 * last stored, null included.
 */
package cn.raldatro.agriculture.bean;

/**
 * 订阅数据 实体类
 */
public class SubscribeInfoAbs {
    /**
     * Boxed Long, so it is null for instances made with the no-argument constructor.
     */
    private Long id;
    private String catid;
    private String title;
    private String thumb;
    private String pic;
    private String url;
    private String inputtime;
    private String nickName;
    private String uid;
    private String signature;
    private String catname;

    public SubscribeInfoAbs() {
    }

    public SubscribeInfoAbs(Long id) {
        this.id = id;
    }

    /**
     * Ten of the eleven arguments are Strings taken by position, so swapping two of them, such as
     * pic and thumb or nickName and uid, still compiles. After title the order is thumb, pic, url,
     * inputtime, nickName, uid, signature, catname.
     */
    public SubscribeInfoAbs(Long id, String catid, String title, String thumb, String pic,
                            String url, String inputtime, String nickName, String uid, String signature, String catname) {
        this.id = id;
        this.catid = catid;
        this.title = title;
        this.thumb = thumb;
        this.pic = pic;
        this.url = url;
        this.inputtime = inputtime;
        this.nickName = nickName;
        this.uid = uid;
        this.signature = signature;
        this.catname = catname;
    }

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public Long getId() {
        return id;
    }

    public String getInputtime() {
        return inputtime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPic() {
        return pic;
    }

    public String getSignature() {
        return signature;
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

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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
}
