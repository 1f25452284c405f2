/*
 * Shared keys and values: preference file and key names, intent extra names, a store page link and
 * a menu item id.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

public interface Constants {

    String SHARED_PREF_NAME = "SHARED_PREF_COOKIES";
    String KEY_COOKIES_ACCOUNT = "KEY_COOKIES_ACCOUNT_";

    String POST_NAME = "nameKey";
    String POST_SUBNAME = "postKey";
    String POST_IMAGE_URL = "imageKey";
    String MY_PREFERENCES = "MyPrefs";
    String EXTRAS_POST_NAME = "Post Name";
    String EXTRAS_POST_SUBNAME = "Post Subname";
    String EXTRAS_POST_CONTENT = "Post Content";
    String EXTRAS_POST_IMAGEURL = "Post Image Url";
    String EXTRAS_POST_CONTENT_STREAM = "Post Stream";
    /**
     * The link is built from the application id, so it follows the package name.
     */
    String URL_PACKAGE_NAME = "https://play.google.com/store/apps/details?id=" +
            BuildConfig.APPLICATION_ID;
    int TAB_HOLDER_DELETE_MENU_ID = 2545;

}
