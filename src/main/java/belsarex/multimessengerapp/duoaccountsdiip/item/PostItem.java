/*
 * Holds one post entry as mutable fields. It adds a favourite-status string to the same name,
 * subname, content, key and int image fields that FavItem carries, and each field has a getter and
 * setter that store or return it unchanged.
 */
package belsarex.multimessengerapp.duoaccountsdiip.item;

public class PostItem {

    private String postName;
    private String postSubname;
    private String postContent;
    private int postImageUrl;
    /**
     * Read and written through getPost_id and setPost_id, so the key has no getter or setter under
     * its own name.
     */
    private String key_id;
    private String fav_status;

    /**
     * Leaves postSubname and postContent null; callers using this form must not assume those
     * fields are set.
     */
    public PostItem(int postImageUrl, String postName,String key_id,String fav_status) {
        this.postName = postName;
        this.postImageUrl = postImageUrl;
        this.key_id=key_id;
        this.fav_status =fav_status;
    }

    public PostItem(String postName,String postSubname, String postContent, int  postImageUrl,String key_id,String fav_status) {
        this.postName = postName;
        this.postSubname= postSubname;
        this.postContent = postContent;
        this.postImageUrl = postImageUrl;
        this.key_id=key_id;
        this.fav_status = fav_status;
    }
    /**
     * Leaves every string field null and postImageUrl at 0 until the setters fill them.
     */
    public PostItem() {
        super();
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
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

    public int getPostImageUrl() {
        return postImageUrl;
    }

    public void setPostImageUrl(int postImageUrl) {
        this.postImageUrl = postImageUrl;
    }

    public String getPost_id() {
        return key_id;
    }

    public void setPost_id(String key_id) {
        this.key_id= key_id;
    }
    public String getFav_status() {
        return fav_status;
    }

    public void setFav_status(String fav_status) {
        this.fav_status= fav_status;
    }
}
