/*
 * Tests that FirebaseMessageReceiver turns a data message into a notification. The message's id
 * becomes the notification id, title and message become the text, and the "image" and "icon" URLs
 * are downloaded into the big picture and the large icon. Images come from a loopback HttpServer
 * that serves blank PNGs of known widths, so each bitmap's width shows which URL it came from.
 * Native graphics mode makes the PNG encoding and decoding work on real pixels.
 */
package com.ixroria.agemeapp.other;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ixroria.agemeapp.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirebaseMessageReceiverTest {
    /**
     * The application is rebuilt for each test, so this manager starts each test with no
     * notifications.
     */
    private final ShadowNotificationManager notes = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * onMessageReceived is called directly and returns only after any downloads. The server is
     * stopped right after send, yet the images are still present.
     */
    private static void send(String id, String base) {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("title", "Hi");
        b.putString("message", "New frames");
        b.putString("image", base + "/big.png");
        b.putString("icon", base + "/icon.png");
        Robolectric.buildService(FirebaseMessageReceiver.class).create().get().onMessageReceived(new RemoteMessage(b));
    }

    private static void serve(HttpServer server, String path, int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PNG is encoded once, and every request to this path gets the same bytes.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        server.createContext(path, ex -> {
            ex.sendResponseHeaders(200, out.size());
            ex.getResponseBody().write(out.toByteArray());
            ex.close();
        });
    }

    @Test
    public void postsNotificationWithImages() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/big.png", 40, 20);
        serve(server, "/icon.png", 12, 12);
        server.start();
        try {
            // Two messages are posted, and only id 7 is checked, which shows notifications are
            // keyed by the parsed id.
            send("8", "http://127.0.0.1:" + server.getAddress().getPort());
            send("7", "http://127.0.0.1:" + server.getAddress().getPort());
        } finally {
            server.stop(0);
        }
        Notification n = notes.getNotification(7);
        assertEquals("my_channel_01", n.getChannelId());
        assertEquals("Hi", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New frames", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(40, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals(12, n.getLargeIcon().getBitmap().getWidth());
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        // A PendingIntent can carry a whole stack of intents; the last one is the activity that
        // actually opens.
        Intent open = intents[intents.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getStringExtra("from"));
        assertEquals(7, open.getIntExtra("id", -1));
    }

    @Test
    public void deadImagesUseLogoAndBadIdPostsNothing() throws Exception {
        int port;
        // Binding and then closing a socket gives a port with nothing listening, so both downloads
        // fail.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        send("3", "http://127.0.0.1:" + port);
        Notification n = notes.getNotification(3);
        // Without a downloadable icon, the large icon falls back to a 48-pixel-wide logo, and no
        // big picture is set.
        assertEquals(48, n.getLargeIcon().getBitmap().getWidth());
        assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // A non-numeric id makes the parse throw before anything is posted, so only the
        // notification for id 3 exists.
        assertThrows(NumberFormatException.class, () -> send("x", "http://127.0.0.1:" + port));
        assertEquals(1, notes.size());
    }
}
