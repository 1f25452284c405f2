package belsarex.multimessengerapp.duoaccountsdiip.item;

/**
 * One web app of the grid: its name, icon resource and start url.
 */
public class WebAppsItem {

    private String name;
    private int image;
    private String url;

    public WebAppsItem(String name, int image, String url) {
        this.name = name;
        this.image = image;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
