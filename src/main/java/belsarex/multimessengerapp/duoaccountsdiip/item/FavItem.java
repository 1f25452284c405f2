/*
 * Holds one favourite entry as plain mutable fields: a name, subname, content text, a string key
 * and an int image value. FavouriteActivity builds one per database row through the five-argument
 * constructor, and each getter and setter reads or replaces its field with no checks.
 */
package belsarex.multimessengerapp.duoaccountsdiip.item;

public class FavItem {

    private String postName;
    private String postSubname;
    private String postContent;
    private String key_id;
    /**
     * An int, not a string, despite its name; FavouriteActivity fills it by parsing the stored
     * image column.
     */
    private int  postImageUrl;

    public FavItem() {
    }

    public FavItem(String postName, String postSubname, String postContent, String key_id, int postImageUrl) {
        this.postName = postName;
        this.postSubname = postSubname;
        this.postContent = postContent;
        this.key_id = key_id;
        this.postImageUrl = postImageUrl;
    }

    public String getPostSubname() {
        return postSubname;
    }

    public void setPostSubname(String postSubname) {
        this.postSubname = postSubname;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public int getPostImageUrl() {
        return postImageUrl;
    }

    public void setPostImageUrl(int postImageUrl) {
        this.postImageUrl = postImageUrl;
    }
}
