/*
 * Shows a four-column grid of web shortcuts, each built from a title, a drawable icon and a start
 * URL, with a native ad above it. onCreateView inflates the layout and requests the ad into it. It
 * then refills the shortcut list and hands that list and the hosting activity to WebAppsAdapter,
 * then attaches a grid layout manager.
 */
package belsarex.multimessengerapp.duoaccountsdiip.apps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.Ads;
import belsarex.multimessengerapp.duoaccountsdiip.R;
import belsarex.multimessengerapp.duoaccountsdiip.adapter.WebAppsAdapter;
import belsarex.multimessengerapp.duoaccountsdiip.item.WebAppsItem;

import java.util.ArrayList;

public class AppsFragment extends Fragment {
    private static final String TAG = "AppsFragment";
    /**
     * Belongs to the fragment instance, which can outlive its view, so its contents persist
     * between onCreateView calls.
     */
    private ArrayList<WebAppsItem> webAppsItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apps_fragment, container, false);
        Ads.loadAdNative(getContext(), view, getActivity());
        // The list is filled before the adapter is built on the next line, so the grid already has
        // its entries when it is first laid out.
        initWebAppsItems();
        loadAdapterLayoutWebApps(view);
        return view;
    }

    private void initWebAppsItems() {
        // Clearing first stops a repeated onCreateView on the same fragment instance from
        // appending the thirteen entries a second time.
        webAppsItems.clear();
        webAppsItems.add(new WebAppsItem("Instagram", R.drawable.ic_instagram, "https://www.instagram.com/"));
        webAppsItems.add(new WebAppsItem("Tik Tok", R.drawable.ic_tiktok, "https://www.tiktok.com/"));
        webAppsItems.add(new WebAppsItem("Facebook", R.drawable.ic_facebook, "https://www.facebook.com/"));
        webAppsItems.add(new WebAppsItem("Pinterest", R.drawable.ic_pinterest, "https://www.pinterest.com/"));
        webAppsItems.add(new WebAppsItem("Twitter", R.drawable.ic_twitter, "https://www.twitter.com/"));
        webAppsItems.add(new WebAppsItem("Google", R.drawable.ic_google, "https://www.google.com/"));
        webAppsItems.add(new WebAppsItem("Gmail", R.drawable.ic_gmail, "https://www.gmail.com/"));
        webAppsItems.add(new WebAppsItem("Reddit", R.drawable.ic_reddit, "https://www.reddit.com/"));
        webAppsItems.add(new WebAppsItem("Vk", R.drawable.ic_vk, "https://www.vk.com/"));
        webAppsItems.add(new WebAppsItem("Medium", R.drawable.ic_medium, "https://www.medium.com/"));
        webAppsItems.add(new WebAppsItem("Amazon", R.drawable.ic_amazon, "https://www.amazon.com/"));
        webAppsItems.add(new WebAppsItem("Telegram", R.drawable.ic_telegram, "https://www.telegram.com/"));
        webAppsItems.add(new WebAppsItem("Slack", R.drawable.ic_slack, "https://www.slack.com/"));
    }

    //Set Adapter
    public void loadAdapterLayoutWebApps(View view) {
        RecyclerView webApps_recyclerView = view.findViewById(R.id.recyclerViewWebApps);
        WebAppsAdapter webAppsAdapter = new WebAppsAdapter(webAppsItems, getActivity());
        webApps_recyclerView.setAdapter(webAppsAdapter);
        // Four columns laid out vertically: the thirteen entries fill three full rows of four plus
        // a last row holding only the thirteenth.
        webApps_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
    }
}
