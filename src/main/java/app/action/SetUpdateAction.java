/*
 * Ad listener that calls SetActivity.proceed with the held activity once an ad is closed.
 */
package app.action;

import com.google.android.gms.ads.AdListener;

import com.evtara.mathsdoodle.ui.SetActivity;

public class SetUpdateAction extends AdListener {

    public final SetActivity activity;
    public SetUpdateAction(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SetActivity.proceed(activity);
    }

}
