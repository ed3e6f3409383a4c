/*
 * Checks where the app's start-up activity leads when launched as the launcher would: a config
 * fetch from the test server, then either a hand-off to HomeActivity or an update dialog,
 * depending on the version lists that setVersions puts in the server's config. Each test starts
 * the activity through launch and polls with waitUntil because the start finishes asynchronously.
 * The first test also renders the Home screen into a PNG through save.
 */
package com.cyrovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.stub.ConfigApi;
import com.cyrovel.test.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as the launcher runs it. Also the README's start command: it saves a picture of the
 * screen the app reaches as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTest {

    @Test
    public void launcherFetchesConfigAndHandsOverToHome() throws Exception {
        Activity start = launch();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertTrue(server.requests().contains("GET /api/config"));

        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Runs the main looper's work posted within the next two seconds, so Home has settled
        // before it is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        save(home.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    @Test
    public void outdatedVersionMustUpgrade() throws Exception {
        // Client version 2.0 with only 1.5 available must stop at the update dialog and start
        // nothing.
        setVersions("2.0", "[\"1.5\"]");
        Activity start = launch();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(start.getString(R.string.update_title), shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void outdatedButAvailableVersionStarts() throws Exception {
        // The only difference from the previous test is "1.0" in the list, and that is enough for
        // the start to go on to Home.
        setVersions("2.0", "[\"1.5\", \"1.0\"]");
        Activity start = launch();
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the activity that the manifest names as the launcher. */
    private static Activity launch() throws Exception {
        // The launcher is resolved through the package manager, so the test follows whichever
        // activity the manifest marks; without one the intent is null and the next line throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void setVersions(String client, String available) {
        // available is pasted in as a raw JSON array, so callers write its brackets and quotes
        // themselves; client goes inside quotes.
        server.api(ConfigApi.class).setConfig(JsonParser.parseString("{\"VersionControl\": {\"ClientVersion\": \""
                + client + "\", \"AvailableVersions\": " + available + "}}").getAsJsonObject());
    }

    private static void save(View view, File file) throws Exception {
        // The view is measured and laid out at exactly 480 by 800 before drawing; without a layout
        // pass it would have no size and draw nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality 100 changes nothing; the target directory must already
            // exist, or FileOutputStream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
