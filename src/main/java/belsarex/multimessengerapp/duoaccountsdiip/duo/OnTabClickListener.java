package belsarex.multimessengerapp.duoaccountsdiip.duo;

/**
 * Interface definition for a callback to be invoked when a tab is clicked.
 */
public interface OnTabClickListener {

    /**
     * Called when a tab is clicked
     * @param position position of the tab clicked
     */
    void onTabClick(int position);
}
