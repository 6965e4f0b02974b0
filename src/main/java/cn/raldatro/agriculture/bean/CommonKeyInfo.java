/*
 * Bean for a search keyword. It uses boxed fields, so id, title and type can each be null, which
 * happens for any field a constructor leaves unset.
 */
package cn.raldatro.agriculture.bean;

/**
 * 搜索关键字 实体类. type 1 is a hot keyword, 2 a keyword from the search history.
 */
public class CommonKeyInfo {
    private Long id;
    private String title;
    private Integer type;

    public CommonKeyInfo() {
    }

    /**
     * Sets only the id and leaves title and type null.
     */
    public CommonKeyInfo(Long id) {
        this.id = id;
    }

    public CommonKeyInfo(Long id, String title, Integer type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
