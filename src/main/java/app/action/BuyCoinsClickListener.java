/*
 * Opens the coin purchase screen from a menu item on the main screen, then closes the main screen
 * so it is not left underneath.
 */
package app.action;

import android.content.Intent;
import android.view.MenuItem;

import com.evtara.mathsdoodle.ui.BuyCoinsActivity;
import com.evtara.mathsdoodle.ui.MainActivity;

public class BuyCoinsClickListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity activity;

    public BuyCoinsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.startActivity(new Intent(activity, BuyCoinsActivity.class));
        activity.finish();
        // Returning false leaves the click unconsumed, so the menu's normal item handling still
        // runs after this listener.
        return false;
    }

}
