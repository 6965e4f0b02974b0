/*
 * Describes one category with a numeric id, a string catid, a display name and three Integer
 * values, and orders categories by their sort value. It is Serializable with a fixed
 * serialVersionUID, so its serialized form stays readable across builds only while the field
 * layout remains compatible.
 */
package cn.raldatro.agriculture.bean;

import java.io.Serializable;

/**
 * entity类
 */
public class InfoCategory implements Serializable,Comparable<InfoCategory> {
	private static final long serialVersionUID = -6465237897027410019L;
    private Long id;
	private String catid;
    private String catname;
    private Integer sort;
    private Integer isRequire;
    private Integer isShow;



    public InfoCategory() {
    }

    public InfoCategory(Long id) {
        this.id = id;
    }

    /**
     * The arguments come in a different order from the fields: catname precedes catid, and sort is
     * last.
     */
    public InfoCategory(Long id, String catname, String catid, Integer isRequire,Integer isShow,Integer sort) {
        this.id = id;
        this.catname = catname;
        this.catid = catid;
        this.isRequire = isRequire;
        this.isShow = isShow;
        this.sort = sort;
    }

    @Override
    public int compareTo(InfoCategory another) {
        return this.sort < another.sort ? -1 : (this.sort.intValue() == another.sort.intValue() ? 0:1);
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

    public Integer getIsRequire() {
        return isRequire;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public Integer getSort() {
        return sort;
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

    public void setIsRequire(Integer isRequire) {
        this.isRequire = isRequire;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
