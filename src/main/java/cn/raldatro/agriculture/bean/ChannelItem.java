/*
 * Bean for a publish tag, with an id, a name and a selected flag.
 */
package cn.raldatro.agriculture.bean;

/**
 * 发布标签. selected is 1 when the tag is chosen and 0 otherwise.
 */
public class ChannelItem {
    private int id;
    private String name;
    /**
     * Stored as an int rather than a boolean, so any value other than 1 counts as not chosen.
     */
    private int selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
