/*
 * Represents a subscribable category that can nest. Each node has an id, a name, an image, a
 * description, a sub string and an optional list of child nodes of the same type, which together
 * form a tree. A selectState flag marks a node as selected; it is false at construction and set
 * only through its setter.
 */
package cn.raldatro.agriculture.bean;

import java.util.List;

public class SubscribeContent {
    private String catid;
    private String catname;
    private String image;
    private String description;
    private String sub;
    private boolean selectState;
    /**
     * Stays null when the five-argument constructor is used, so code walking the tree must treat
     * null like an empty list.
     */
    private List<SubscribeContent> children;

    public SubscribeContent() {
    }

    public SubscribeContent(String catid, String catname, String image, String description, String sub) {
        this.catid = catid;
        this.catname = catname;
        this.image = image;
        this.description = description;
        this.sub = sub;
    }

    public SubscribeContent(String catid, String catname, String image, String description, String sub, List<SubscribeContent> children) {
        this.catid = catid;
        this.catname = catname;
        this.image = image;
        this.description = description;
        this.sub = sub;
        this.children = children;
    }

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this node.
     */
    public List<SubscribeContent> getChildren() {
        return children;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getSub() {
        return sub;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setChildren(List<SubscribeContent> children) {
        this.children = children;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
