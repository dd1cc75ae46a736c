package app.action;

import c.c.b.a.a.b_2;

import com.evtara.mathsdoodle.ui.SetActivity;

public class SetUpdateAction extends b_2 {

    public final SetActivity activity;
    public SetUpdateAction(SetActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands the callback to SetActivity so it can go on with its flow.
     */
    @Override
    public void a() {
        SetActivity.proceed(activity);
    }

}
