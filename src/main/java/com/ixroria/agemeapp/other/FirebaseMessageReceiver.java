/*
 * Turns each incoming push data message into a system notification that opens MainActivity when
 * tapped. The payload's data map supplies the id, title, text and two image URLs. The two images
 * are fetched one after the other on the calling thread through downloadBitmap, which returns null
 * on any failure, so the notification can fall back to the bundled logo or drop the big-picture
 * style. On Oreo and later the channel is registered before the notification that names it is
 * built and posted.
 */
package com.ixroria.agemeapp.other;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.ixroria.agemeapp.MainActivity;
import com.ixroria.agemeapp.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FirebaseMessageReceiver  extends FirebaseMessagingService  {


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // Only the data map is read; a missing or non-numeric "id" makes Integer.parseInt throw
        // NumberFormatException before anything is posted.
        String id =remoteMessage.getData().get("id");
        String mainTitle =remoteMessage.getData().get("title");
        String bigImage =remoteMessage.getData().get("image");
        String smallImage =remoteMessage.getData().get("icon");
        String description =remoteMessage.getData().get("message");

        // Each download blocks until it finishes or fails; a null result is expected and handled
        // by the checks further down.
        Bitmap image = downloadBitmap(bigImage);
        Bitmap small_image = downloadBitmap(smallImage);

        Intent notificationIntent = new Intent(this,MainActivity.class);
        notificationIntent.putExtra("from","notification");
        notificationIntent.putExtra("id", Integer.parseInt(id));
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);

        // The payload id doubles as the notification id, so a later message with the same id
        // replaces the shown notification instead of adding another.
        int ID = Integer.parseInt(id);
        NotificationManager notificationManager
                = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Check if the Android version is at least Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            Log.v("notification", "Build.VERSION.SDK_INT");

            NotificationChannel notificationChannel
                    = new NotificationChannel("my_channel_01", "my_channel", NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.setDescription("This is my channel");

            // Sets whether notifications posted to this
            // channel should display notification lights
            notificationChannel.enableLights(true);

            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            notificationChannel.setLightColor(Color.RED);

            notificationChannel.enableVibration(true);
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // 100 ms wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);

            // Registering runs on every message; once a channel with this id exists, its light,
            // vibration and importance settings stay as first created.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The channel id must match the one registered above, or the notification is not shown on
        // Oreo and later; older versions ignore it.
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(getApplicationContext(), "my_channel_01");

        builder.setContentTitle(mainTitle).setSmallIcon(R.drawable.logo).setAutoCancel(true).setContentTitle(mainTitle).setContentText(description);

        // The downloaded "icon" image is preferred as the large icon; otherwise the logo decoded
        // from resources is used.
        if (small_image!=null){

            builder.setLargeIcon(small_image);

        }else {
            builder.setLargeIcon(bitmap);

        }


        // Without a downloaded "image" the notification stays a plain title-and-text one.
        if (image!=null){

            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.bigPicture(image);

            builder.setStyle(pictureStyle);
        }



        // From Android 12 a mutability flag is required. UPDATE_CURRENT puts the new extras into
        // an existing PendingIntent with request code 0.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;
        Context context = getApplicationContext();
        // MainActivity's parents go below the notification intent, which is shown on top; the root
        // of the stack starts in a fresh task.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context).addNextIntentWithParentStack(notificationIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.v("notification", "Build.VERSION_CODES.S");
        }
        // The notification intent sits on top of the stack, so tapping delivers "from" and "id" to
        // MainActivity.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, flags);

        builder.setContentIntent(pendingIntent);

        notificationManager.notify(ID, builder.build());
        Log.v("notification", "notificationManager.notify");


    }

    /**
     * Opens an HTTP connection to the URL and decodes the response body into a Bitmap. Any
     * exception, including a null or malformed URL or a network error, is caught and turns into
     * null. BitmapFactory also returns null when the bytes are not a decodable image. The stream
     * is closed before the connection is disconnected.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL getImage = new URL(url);
            HttpURLConnection httpConn = (HttpURLConnection) getImage.openConnection();
            httpConn.setDoInput(true);
            httpConn.connect();

            try (InputStream input = httpConn.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                httpConn.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
