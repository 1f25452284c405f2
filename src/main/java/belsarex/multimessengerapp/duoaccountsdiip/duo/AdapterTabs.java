/*
 * Drives a row of account tabs from nothing but a count and a selected index. Each bound tab shows
 * the account label with a one-based number, white on the selected background or grey on the
 * unselected one, and reports clicks by its current adapter position to OnTabClickListener. Adding
 * a tab selects the new last one, and removing one returns the adjusted selection. A long press
 * offers removal only while more than two tabs exist.
 */
package belsarex.multimessengerapp.duoaccountsdiip.duo;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.Constants;
import belsarex.multimessengerapp.duoaccountsdiip.R;

public class AdapterTabs extends RecyclerView.Adapter<AdapterTabs.Holder> {
    private int tabs;
    private int selectedIndex;
    private Context context;
    private OnTabClickListener onTabClickListener;

    public AdapterTabs(Context context, int tabs, int selectedIndex, OnTabClickListener onTabClickListener) {
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
        this.context = context;
        this.onTabClickListener = onTabClickListener;
    }

    public void setSelection(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void addNewAccount() {
        // The pre-increment gives the new count, and minus one its last index: with 2 tabs, tabs
        // becomes 3 and the selection moves to index 2.
        selectedIndex = ++tabs - 1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_tabs, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return tabs;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, Constants {
        private AppCompatButton tab;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tab = itemView.findViewById(R.id.btn_tab);
            tab.setOnCreateContextMenuListener(this);
        }

        private void select(int position) {
            tab.setBackgroundDrawable(context.getDrawable(R.drawable.background_account_selected));
            tab.setTextColor(context.getResources().getColor(android.R.color.white));
            String text = context.getString(R.string.account) + " " + (position + 1);
            tab.setText(text);
        }

        private void deselect(int position) {
            tab.setBackgroundDrawable(context.getDrawable(R.drawable.background_account_unselected));
            tab.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            String text = context.getString(R.string.account) + " " + (position + 1);
            tab.setText(text);
        }

        void bind(int position) {
            if (position == selectedIndex) {
                select(position);
            } else {
                deselect(position);
            }
            // The listener is set on every bind and reads getAdapterPosition at click time rather
            // than the bound position, so it reports the right index even after earlier tabs were
            // removed.
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tab that is being removed has no position any more.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onTabClickListener.onTabClick(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            if (tabs > 2) {
                // The group id carries the tab's adapter position, which the fragment's
                // context-item handler reads back as the index to remove; with two tabs or fewer,
                // no item is added.
                contextMenu.add(this.getAdapterPosition(), TAB_HOLDER_DELETE_MENU_ID, 0, R.string.remove);
            }
        }
    }


    public int removeItem(int position) {
        tabs = tabs - 1;
        // Keeps the same tab selected when an earlier one goes. Example: with 4 tabs and index 3
        // selected, removing index 1 leaves 3 tabs with selection 2. With 3 tabs and index 2
        // selected, removing index 2 leaves 2 tabs, and the next line clamps the selection to 1.
        selectedIndex = position < selectedIndex ? selectedIndex - 1 : selectedIndex;
        selectedIndex = selectedIndex >= tabs ? tabs - 1 : selectedIndex;
        // Only the removed row is notified, so the rows after it keep their old numbers and
        // highlight until a later full rebind.
        notifyItemRemoved(position);
        return selectedIndex;
    }
}
