/*
 * Binds WebAppsItem entries to rows built from the same item_app layout as the installed apps
 * list, each showing an icon resource and a name. A row click starts WebViewActivity from the
 * stored activity and passes the entry's url and name.
 */
package belsarex.multimessengerapp.duoaccountsdiip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.R;
import belsarex.multimessengerapp.duoaccountsdiip.item.WebAppsItem;
import belsarex.multimessengerapp.duoaccountsdiip.ui.WebViewActivity;

import java.util.ArrayList;

/**
 * Shows web apps with icon and name. A tap opens WebViewActivity on the app's url.
 */
public class WebAppsAdapter extends RecyclerView.Adapter<WebAppsAdapter.ViewHolder> {

    private ArrayList<WebAppsItem> webAppsItems;
    /**
     * Starting from an Activity needs no FLAG_ACTIVITY_NEW_TASK, which a non-activity context
     * would require.
     */
    private Activity mActivity;

    public WebAppsAdapter(ArrayList<WebAppsItem> items, Activity activity) {
        this.webAppsItems = items;
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because both adapters share item_app, the ids app_icon and txt_app_name must stay in
        // that layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WebAppsItem webAppsItem = webAppsItems.get(position);
        // getImage returns a drawable resource id, not a loaded drawable as AppsItem holds.
        holder.imageView.setImageResource(webAppsItem.getImage());
        holder.nameTextView.setText(webAppsItem.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // WebViewActivity reads these extras by key, so "url" and "name" must match there;
                // AdsTest clicks the first entry and expects that activity to open.
                intent.putExtra("url", webAppsItem.getUrl());
                intent.putExtra("name", webAppsItem.getName());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return webAppsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.app_icon);
            nameTextView = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
