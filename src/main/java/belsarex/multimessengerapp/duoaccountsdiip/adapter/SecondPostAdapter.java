/*
 * Binds PostItem entries to small card rows with an image and a title. Only a click on the image,
 * not on the whole card, opens PostPageActivity, with extras taken from that post so the page can
 * show it.
 */
package belsarex.multimessengerapp.duoaccountsdiip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.R;
import belsarex.multimessengerapp.duoaccountsdiip.item.PostItem;
import belsarex.multimessengerapp.duoaccountsdiip.ui.PostPageActivity;

import java.util.ArrayList;

/**
 * Shows posts as small cards. Tapping the image opens PostPageActivity with the post's own body.
 */
public class SecondPostAdapter extends RecyclerView.Adapter<SecondPostAdapter.ViewHolder> {

    /**
     * Needed to build and start the intent from inside the click listener.
     */
    private Context mContext;
    private ArrayList<PostItem> postItems;

    public SecondPostAdapter(Context context, ArrayList<PostItem> items) {
        this.mContext = context;
        this.postItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PostItem postItem = postItems.get(position);
        // The image getter yields a drawable resource id, which goes to setImageResource and is
        // also sent on as the image extra.
        holder.imageView.setImageResource(postItem.getPostImageUrl());
        holder.titleTextView.setText(postItem.getPostName());
        // The listener captures this post, so a recycled holder opens the post it currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostPageActivity.class);
                // Extras are read back by key, so a key renamed here needs the same change where
                // PostPageActivity reads it.
                intent.putExtra("id", postItem.getPost_id());
                intent.putExtra("name", postItem.getPostName());
                intent.putExtra("subname", postItem.getPostSubname());
                intent.putExtra("image", postItem.getPostImageUrl());
                intent.putExtra("contentFull", postItem.getPost_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return postItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views come from item_small_card.
         */
        private TextView titleTextView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.small_card_image);
            titleTextView = itemView.findViewById(R.id.txt_small_card);
        }
    }
}
