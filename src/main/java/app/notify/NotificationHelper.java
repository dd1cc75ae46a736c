/*
 * Posts a single "level complete" notification that opens the main screen when tapped. It first
 * cancels all of the app's notifications and registers the channel on Android O and later. It then
 * builds the message from string resources and the level number, and posts it under a fixed id.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evtara.mathsdoodle.R;
import com.evtara.mathsdoodle.ui.ActivityRemider;
import com.evtara.mathsdoodle.ui.MainActivity;

public class NotificationHelper {

    public static void showLevelComplete(Context context, int level) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first leaves this as the app's only notification.
        notificationManager.cancelAll();

        // Create an explicit intent for an Activity in your app
        Intent intent = new Intent(context, MainActivity.class);

        // Below N the value is 0. In either case it only takes effect through the channel created
        // on O and later.
        int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_HIGH : 0; //Set the importance level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id does not change that channel's importance.
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // FLAG_ONE_SHOT lets the intent fire once. FLAG_UPDATE_CURRENT reuses a pending intent
        // with the same request code and replaces its extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(ActivityRemider.NOTIFICATION_ID, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01");
        builder.setSmallIcon(R.mipmap.ic_launcher_round);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        // For level 3, the text is the level string, " 3 ", and then the level_complete string.
        builder.setContentText(context.getString(R.string.level) + " " + level + " " + context.getString(R.string.level_complete));
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // The fixed id 123 means a later call replaces this notification instead of adding
        // another.
        notificationManager.notify(123, builder.build());
    }
}
