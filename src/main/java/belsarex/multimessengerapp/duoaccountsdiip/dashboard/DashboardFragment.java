/*
 * Builds the dashboard: a horizontal strip of ten large post cards, a two-column grid of four
 * small cards and a native ad. onCreateView first creates both adapters around the fragment's two
 * lists. Only after that does it fill those same lists with fixed strings, sub-names read from
 * string resources, drawable ids and the id strings "1" to "14". onStart then asks the large-card
 * adapter to refresh.
 */
package belsarex.multimessengerapp.duoaccountsdiip.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.Ads;
import belsarex.multimessengerapp.duoaccountsdiip.Constants;
import belsarex.multimessengerapp.duoaccountsdiip.R;
import belsarex.multimessengerapp.duoaccountsdiip.adapter.PostAdapter;
import belsarex.multimessengerapp.duoaccountsdiip.adapter.SecondPostAdapter;
import belsarex.multimessengerapp.duoaccountsdiip.item.PostItem;

import java.util.ArrayList;

public class DashboardFragment extends Fragment implements Constants {
    /**
     * Held by the fragment rather than by its view, so the contents survive view recreation and
     * must be cleared before each refill.
     */
    private ArrayList<PostItem> postItems = new ArrayList<>();
    private ArrayList<PostItem> postItemsSmallCard = new ArrayList<>();
    PostAdapter postAdapter;
    SecondPostAdapter secondPostAdapter;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it has to
     * stay.
     */
    public DashboardFragment() {

    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Built with the list while it may still be empty; initImageBitmaps adds the items later
        // in this method.
        postAdapter = new PostAdapter(postItems, getActivity());
        recyclerView.setAdapter(postAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        smallCardLoad(view);
        Ads.loadAdNative(getContext(), view, getActivity());
        // Runs after both adapters were given postItems and postItemsSmallCard, and fills those
        // same list objects; onStart, which the lifecycle calls after onCreateView, then notifies
        // postAdapter.
        initImageBitmaps();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the large-card adapter is notified; postAdapter is assigned in onCreateView, which
        // runs before onStart whenever the fragment has a view.
        postAdapter.notifyDataSetChanged();
    }

    //Set Adapter
    private void smallCardLoad(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewSmallCard);
        secondPostAdapter = new SecondPostAdapter(getActivity(), postItemsSmallCard);
        recyclerView.setAdapter(secondPostAdapter);
        // Two columns laid out vertically, so the four small cards sit in two rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
    }

    //Initialize Posts
    private void initImageBitmaps() {
        // Clears both lists so that a repeated onCreateView on the same instance does not double
        // the cards.
        postItems.clear();
        postItemsSmallCard.clear();
        String post_subname = getString(R.string.text_subname_1);
        postItems.add(new PostItem("Transfer Files", post_subname, "", R.drawable.pic_1, "1", "0"));
        post_subname = getString(R.string.text_subname_2);
        postItems.add(new PostItem("Send Video Messages", post_subname, "", R.drawable.pic_2, "2", "0"));
        post_subname = getString(R.string.text_subname_3);
        postItems.add(new PostItem("Create a Story", post_subname, "", R.drawable.pic_3, "3", "0"));
        post_subname = getString(R.string.text_subname_4);
        postItems.add(new PostItem("Send Audio Messages", post_subname, "", R.drawable.pic_4, "4", "0"));
        post_subname = getString(R.string.text_subname_5);
        postItems.add(new PostItem("Create a Poll", post_subname, "", R.drawable.pic_5, "5", "0"));
        post_subname = getString(R.string.text_subname_6);
        postItems.add(new PostItem("Send Songs with Messenger", post_subname, "", R.drawable.pic_6, "6", "0"));
        post_subname = getString(R.string.text_subname_7);
        postItems.add(new PostItem("Supersize Your Emoji", post_subname, "", R.drawable.pic_7, "7", "0"));
        post_subname = getString(R.string.text_subname_8);
        postItems.add(new PostItem("Change Your Emoji Skin Tone", post_subname, "", R.drawable.pic_8, "8", "0"));
        post_subname = getString(R.string.text_subname_9);
        postItems.add(new PostItem("Add Color Emoji, Nicknames", post_subname, "", R.drawable.pic_9, "9", "0"));
        post_subname = getString(R.string.text_subname_10);
        postItems.add(new PostItem("Send and Receive Money", post_subname, "", R.drawable.pic_10, "10", "0"));

        // The small cards continue the id sequence at "11", so ids stay distinct across both
        // lists, ending at "14".
        post_subname = getString(R.string.text_subname_small_1);
        postItemsSmallCard.add(new PostItem("Start Simple", post_subname, "", R.drawable.pic_11, "11", "0"));
        post_subname = getString(R.string.text_subname_small_2);
        postItemsSmallCard.add(new PostItem("Drive Discovery", post_subname, "", R.drawable.pic_12, "12", "0"));
        post_subname = getString(R.string.text_subname_small_3);
        postItemsSmallCard.add(new PostItem("Manage Expectations", post_subname, "", R.drawable.pic_13, "13", "0"));
        post_subname = getString(R.string.text_subname_small_4);
        postItemsSmallCard.add(new PostItem("Be Responsive", post_subname, "", R.drawable.pic_11, "14", "0"));
    }
}
