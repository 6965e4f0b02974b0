/*
 * Holds one content entry as a mutable bean: an id, a category id, a title, a link, a favorite
 * flag, a description and a thumbnail. The three constructors build on one another, each setting
 * one more field. Fields a constructor omits stay null or false until a setter fills them. No
 * constructor sets the description, so it arrives only through setDescription.
 */
package cn.raldatro.agriculture.bean;

public class ContentInfo {
    private String contentId;
    private String catId;
    private String title;
    private String url;
    /**
     * Primitive, so it reads false whenever the object is built with the no-argument or
     * four-argument constructor.
     */
    private boolean favorite;
    private String description;
    private String thumb;


    public ContentInfo() {
    }

    public ContentInfo(String contentId, String catId, String title, String url) {
        this.contentId = contentId;
        this.catId = catId;
        this.title = title;
        this.url = url;
    }

    public ContentInfo(String contentId, String catId, String title, String url, boolean favorite) {
        this.contentId = contentId;
        this.catId = catId;
        this.title = title;
        this.url = url;
        this.favorite = favorite;
    }

    /**
     * Thumb is the one extra argument compared with the five-argument form; each field is written
     * once, so the assignment order has no effect.
     */
    public ContentInfo(String contentId, String catId, String title, String url, boolean favorite, String thumb) {
        this.contentId = contentId;
        this.catId = catId;
        this.title = title;
        this.url = url;
        this.thumb = thumb;
        this.favorite = favorite;
    }

    public String getCatId() {
        return catId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only contentId, catId, title, url and favorite; description and thumb never appear in
     * the output.
     */
    @Override
    public String toString() {
        return "ContentInfo{" +
                "contentId='" + contentId + '\'' +
                ", catId='" + catId + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", favorite=" + favorite +
                '}';
    }
}
