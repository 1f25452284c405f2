/*
 * Binds a list of installed apps to RecyclerView rows that show each app's icon and label. A row
 * click asks the package manager for that package's launch intent and starts it through the stored
 * context.
 */
package belsarex.multimessengerapp.duoaccountsdiip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.R;
import belsarex.multimessengerapp.duoaccountsdiip.item.AppsItem;

import java.util.ArrayList;

/**
 * Shows installed apps with icon and name. A tap starts the app's launch intent.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<AppsItem> appsItems;

    public AppsAdapter(Context context, ArrayList<AppsItem> items) {
        this.mContext = context;
        // The caller's list is stored by reference, so later changes to it show once the adapter
        // is notified.
        this.appsItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppsItem appsItem = appsItems.get(position);
        holder.imageView.setImageDrawable(appsItem.getIcon());
        holder.nameTextView.setText(appsItem.getName());
        // The listener is set on every bind and captures this position's item, so a recycled
        // holder launches the app it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage(appsItem.getPackageName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views are looked up once per holder, not on every bind.
         */
        private ImageView imageView;
        private TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.app_icon);
            nameTextView = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
