package app.listener;

/**
 * Told which coin pack's buy button was tapped.
 */
public interface CoinBuyListener {
    /**
     * position indexes the pack list the adapter was given.
     */
    void onBuyClicked(int position);
}
