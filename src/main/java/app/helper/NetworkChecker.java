/*
 * Reports whether the device has any connected network by asking the system connectivity service
 * about each network it knows.
 */
package app.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    public Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing service counts as offline. The first network found in CONNECTED state returns
        // true, so connecting or suspended networks do not count.
        if (manager != null) {
            for (NetworkInfo info: manager.getAllNetworkInfo()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

}
