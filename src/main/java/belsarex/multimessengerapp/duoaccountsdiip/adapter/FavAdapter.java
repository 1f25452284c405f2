/*
 * Lists favourite items in a RecyclerView, each row with a title, an image and a remove button.
 * Tapping the image starts PostPageActivity with the item's fields as extras. Tapping the button
 * deletes the FavDb entry by its key id and then drops the row. The adapter keeps the caller's
 * list rather than a copy, so removals show up in that list as well.
 */
package belsarex.multimessengerapp.duoaccountsdiip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.R;
import belsarex.multimessengerapp.duoaccountsdiip.contentProvider.FavDb;
import belsarex.multimessengerapp.duoaccountsdiip.item.FavItem;
import belsarex.multimessengerapp.duoaccountsdiip.ui.PostPageActivity;

import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {

    private Context mContext;
    /**
     * A new instance is created in every onCreateViewHolder call, and the remove handlers use
     * whichever instance was created last.
     */
    private FavDb favDb;
    private List<FavItem> favItems;

    public FavAdapter(Context context, List<FavItem> items) {

        this.mContext = context;
        this.favItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourite, parent, false);
        favDb = new FavDb(mContext);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The item is captured at bind time, so a later image tap opens the item this row held
        // when it was last bound.
        final FavItem favItem = favItems.get(position);
        holder.fav_text_view.setText(favItems.get(position).getPostName());
        // The image value is an int used directly as a drawable resource id.
        holder.fav_image_view.setImageResource(favItems.get(position).getPostImageUrl());


        holder.fav_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = favItem.getPostName();
                String subname = favItem.getPostSubname();
                String content = favItem.getPostContent();
                int image_url = favItem.getPostImageUrl();
                String id = favItem.getKey_id();

                Intent intent = new Intent(mContext, PostPageActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("subname", subname);
                intent.putExtra("content", content);
                intent.putExtra("image", image_url);
                intent.putExtra("contentFull", id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return favItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView fav_text_view;
        Button fav_btn;
        ImageView fav_image_view;

        public ViewHolder(View itemView) {
            super(itemView);
            fav_text_view = itemView.findViewById(R.id.fav_text);
            fav_btn = itemView.findViewById(R.id.fav_btn);
            fav_image_view = itemView.findViewById(R.id.fav_image);

            fav_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A second tap while the row is being removed has no position any more.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The current adapter position indexes the same list that getItemCount
                    // reports, so the row still maps to its FavItem after earlier removals.
                    FavItem favItem = favItems.get(position);
                    String entry_id = favItem.getKey_id();
                    favDb.removeFav(entry_id);

                    removeItemPosition(position);
                }
            });
        }

        /**
         * Removes the entry, announces the removal for the animation, then rebinds the rows from
         * that position onward so their captured items match the shortened list; removing index 1
         * of 4 items leaves 3 and rebinds from index 1.
         */
        private void removeItemPosition(int position) {
            favItems.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, favItems.size());
        }
    }
}
