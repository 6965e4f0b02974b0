/*
 * Carries one discussion entry: the poster's id and nick name, the text content, a picture
 * reference, a creation timestamp and two counters. Every field is mutable through setters.
 * addSupport is the only method that changes a value relative to its current one.
 */
package cn.raldatro.agriculture.bean;

public class DiscussItem {

    private int id;
    private int userid;
    private int support;
    private int up;
    private long creat_at;
    private String nickName;
    private String content;
    private String pic;
    /**
     * The eight-argument constructor does not take this value, so it stays 0 until setLines is
     * called.
     */
    private int lines;



    public DiscussItem() {
    }

    public DiscussItem(int id, int userid, int support, int up, long creat_at, String nickName, String content, String pic) {
        this.id = id;
        this.userid = userid;
        this.support = support;
        this.up = up;
        this.creat_at = creat_at;
        this.nickName = nickName;
        this.content = content;
        this.pic = pic;
    }

    /**
     * Adds one to the current count, so 4 becomes 5; at Integer.MAX_VALUE the int wraps to
     * Integer.MIN_VALUE. There is no matching decrement here, so lowering the count needs
     * setSupport.
     */
    public void addSupport(){
        support++;
    }

    public String getContent() {
        return content;
    }

    public long getCreat_at() {
        return creat_at;
    }

    public int getId() {
        return id;
    }

    public int getLines() {
        return lines;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPic() {
        return pic;
    }

    public int getSupport() {
        return support;
    }

    public int getUp() {
        return up;
    }

    public int getUserid() {
        return userid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreat_at(long creat_at) {
        this.creat_at = creat_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
