/*
 * Moves from the score screen to the next exercise screen once an ad is closed. The target is
 * chosen from the activity's isFraction flag. The intent is stored on the activity before
 * prepareNextScreen runs, and is then flagged and started.
 */
package app.action;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import com.evtara.mathsdoodle.ui.FractionActivity;
import com.evtara.mathsdoodle.ui.QuizActivity;
import com.evtara.mathsdoodle.ui.ScoreActivity;

public class ScoreNextAction extends AdListener {

    public final ScoreActivity activity;
    public ScoreNextAction(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // A true isFraction leads to the fraction screen, and false leads to the quiz screen.
        activity.nextIntent = activity.isFraction ? new Intent(activity, FractionActivity.class) : new Intent(activity, QuizActivity.class);
        activity.prepareNextScreen();
        // CLEAR_TASK with NEW_TASK clears the back stack, so Back can't return to the old screens.
        activity.nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(activity.nextIntent);
    }

}
