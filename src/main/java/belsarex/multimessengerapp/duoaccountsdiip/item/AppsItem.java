/*
 * Holds one installed app's label, icon drawable and package name, set once in the constructor and
 * read by AppsAdapter for display and for looking up the launch intent.
 */
package belsarex.multimessengerapp.duoaccountsdiip.item;

import android.graphics.drawable.Drawable;

/**
 * One installed app: its label, launcher icon and package name.
 */
public class AppsItem {

    private String name;
    private Drawable icon;
    private String packageName;

    public AppsItem(String name, Drawable icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
