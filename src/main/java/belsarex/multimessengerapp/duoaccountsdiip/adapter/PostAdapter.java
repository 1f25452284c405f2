/*
 * Shows post cards with a title, an image and a favourite button whose state is kept in FavDb as
 * the strings "0" and "1". On the first view holder creation while the "firstStart" flag in the
 * "prefs" preferences is unset, it calls insertEmpty on FavDb and then clears the flag. Each bind
 * reads the post's stored status into its PostItem and picks the button icon. The button then
 * flips the status and inserts or removes the FavDb row. Tapping the image starts PostPageActivity
 * with the item's fields, its status and a postContent entry picked by position.
 */
package belsarex.multimessengerapp.duoaccountsdiip.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.R;
import belsarex.multimessengerapp.duoaccountsdiip.contentProvider.FavDb;
import belsarex.multimessengerapp.duoaccountsdiip.item.PostItem;
import belsarex.multimessengerapp.duoaccountsdiip.ui.PostPageActivity;

import java.util.ArrayList;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {

    private ArrayList<PostItem> postItems;
    private Context mContext;
    private FavDb favDb;

    public PostAdapter(ArrayList<PostItem> postItemsIN, Context contextIn) {

        this.postItems = postItemsIN;
        this.mContext = contextIn;
    }

    /**
     * An entry is picked by adapter position when a card is opened: position 0 sends "1" and
     * position 9 sends "10".
     */
    private String[] postContent = {
            "1", "2", "3", "4",
            "5", "6", "7", "8",
            "9", "10"
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This must be assigned before the first-start check, because createTableOnFirstStart uses
        // favDb.
        favDb = new FavDb(mContext);

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The default true makes a missing flag count as a first start, so insertEmpty runs until
        // the flag has been written.
        boolean firstStart = sharedPreferences.getBoolean("firstStart", true);
        if (firstStart) {
            createTableOnFirstStart();
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_card, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final PostItem postItem = postItems.get(position);

        // This runs before the listeners are set, so the item's status and the button icon reflect
        // the database for this post before any tap.
        readCursorData(postItem, holder);

        holder.imageView.setImageResource(postItem.getPostImageUrl());
        holder.titleTextView.setText(postItem.getPostName());
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String name = postItem.getPostName();
                String subname = postItem.getPostSubname();
                String content = postItem.getPostContent();
                int image_url = postItem.getPostImageUrl();
                String post_id = postItem.getPost_id();
                String status = postItem.getFav_status();

                Intent intent = new Intent(mContext, PostPageActivity.class);
                intent.putExtra("id", post_id);
                intent.putExtra("name", name);
                intent.putExtra("subname", subname);
                intent.putExtra("content", content);
                intent.putExtra("image", image_url);
                intent.putExtra("fav_status", status);
                intent.putExtra("contentFull", postContent[position]);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return postItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private ImageView imageView;
        private Button favBtn;

        public ViewHolder(final View itemView) {

            super(itemView);
            imageView = itemView.findViewById(R.id.big_card_image);
            titleTextView = itemView.findViewById(R.id.txt_big_card);
            favBtn = itemView.findViewById(R.id.btn_big_card);

            favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // The item is fetched by its current position at tap time rather than captured
                    // at bind, so the toggle acts on whatever post the recycled holder now shows.
                    PostItem postItem = postItems.get(position);

                    if (postItem.getFav_status().equals("0")) {

                        // The status is set to "1" before the insert so that the stored row
                        // records the post as a favourite.
                        postItem.setFav_status("1");
                        favDb.insertDataIntoDatabase(postItem.getPostName(), postItem.getPostSubname(),
                                postItem.getPostContent(), postItem.getPostImageUrl(), postItem.getPost_id(), postItem.getFav_status());
                        favBtn.setBackgroundResource(R.drawable.ic_fav_fill);
                    } else {
                        postItem.setFav_status("0");
                        favDb.removeFav(postItem.getPost_id());
                        favBtn.setBackgroundResource(R.drawable.ic_fav);
                    }

                }
            });
        }
    }

    private void createTableOnFirstStart() {

        // insertEmpty runs first and the flag is cleared only afterwards; apply writes the flag
        // asynchronously.
        favDb.insertEmpty();

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstStart", false);
        editor.apply();
    }

    /**
     * Every row returned for the post id is read in turn, so the last row's status wins. A null or
     * any other value still goes into the item but leaves the icon unchanged.
     */
    private void readCursorData(PostItem postItem, ViewHolder viewHolder) {
        Cursor cursor = favDb.readAllData(postItem.getPost_id());
        SQLiteDatabase db = favDb.getReadableDatabase();
        try {
            while (cursor.moveToNext()) {
                String firstItem = cursor.getString(cursor.getColumnIndex(FavDb.FAVOURITE_STATUS));
                postItem.setFav_status(firstItem);

                if (firstItem != null && firstItem.equals("1")) {
                    viewHolder.favBtn.setBackgroundResource(R.drawable.ic_fav_fill);
                } else {
                    if (firstItem != null && firstItem.equals("0")) {
                        viewHolder.favBtn.setBackgroundResource(R.drawable.ic_fav);
                    }
                }
            }
        } finally {
            // The finally block closes the cursor and the readable database even when reading
            // throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
    }

}
