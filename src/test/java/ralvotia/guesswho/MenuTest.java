/*
 * Checks the intro, the main menu and the music. The intro plays its raw video and, when playback
 * completes, opens the menu and finishes. The menu buttons open their screens or show a toast, and
 * the ad view and the personal-list button follow the stored preferences. The music service is
 * started by the menu and keeps the same player across a second start. It is stopped when the menu
 * pauses, except after Rules was opened, and the switch in settings turns it off and on through
 * "musicenable".
 */
package ralvotia.guesswho;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Switch;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends Screens {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void introPlaysItsVideoThenOpensTheMenu() throws Exception {
        intro intro = open(intro.class);
        VideoView video = intro.findViewById(R.id.videoView);
        // The URI ends in the resource id, so everything up to the last slash is stripped and the
        // id is turned back into its type and entry name.
        String id = shadowOf(video).getVideoURIString().replaceAll(".*/", "");
        assertEquals("raw/intro", app.getResources().getResourceTypeName(Integer.parseInt(id)) + "/"
                + app.getResources().getResourceEntryName(Integer.parseInt(id)));
        // Calls the completion listener directly to stand for the video reaching its end.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(next(intro) instanceof MainActivity);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void menuOpensEachScreen() throws Exception {
        MainActivity menu = open(MainActivity.class);
        assertNotNull(menu.findViewById(R.id.adView));
        click(menu, R.id.button5);
        assertTrue(next(menu) instanceof StartGame);
        click(menu, R.id.button3);
        assertTrue(next(menu) instanceof rules);
        click(menu, R.id.button9);
        assertTrue(next(menu) instanceof settings);
        click(menu, R.id.button6);
        assertEquals(app.getString(R.string.comingsoon), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // With displayAds false the menu has no ad view, and with personalizedQuestion true
        // button88 opens addquestion.
        prefs().edit().putBoolean("displayAds", false).putBoolean("personalizedQuestion", true).apply();
        menu = open(MainActivity.class);
        assertNull(menu.findViewById(R.id.adView));
        click(menu, R.id.button88);
        assertTrue(next(menu) instanceof addquestion);

        prefs().edit().putBoolean("displayAds", true).remove("personalizedQuestion").apply();
        menu = open(MainActivity.class);
        assertNotNull(menu.findViewById(R.id.adView));
        click(menu, R.id.button5);
        assertTrue(next(menu) instanceof StartGame);
    }

    @Test
    public void musicPlaysInTheMenuAndFollowsItsSwitch() {
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(music.class.getName(), start.getComponent().getClassName());
        // create runs onCreate once; the second startCommand, with start id 2, must not replace
        // the player.
        ServiceController<music> service = Robolectric.buildService(music.class, start).create().startCommand(0, 1);
        MediaPlayer player = service.get().player;
        assertTrue(player.isPlaying());
        service.startCommand(0, 2);
        assertSame(player, service.get().player);

        // Opening Rules keeps the music; leaving the app stops it, and the service releases it.
        click(menu.get(), R.id.button3);
        menu.pause().resume();
        assertNull(shadowOf(app).getNextStoppedService());
        menu.pause();
        assertEquals(music.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        shadowOf(app).clearStartedServices();
        menu.resume();
        assertEquals(music.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        menu.pause();
        // destroy runs onDestroy, whose stop and release leave the shadow player in the END state.
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        settings settings = open(settings.class);
        Switch musicSwitch = settings.findViewById(R.id.switch2);
        // The switch starts checked. Unchecking it stops the service and stores musicenable false,
        // so a later resume of the menu starts nothing; checking it again restarts the service.
        assertTrue(musicSwitch.isChecked());
        musicSwitch.setChecked(false);
        assertEquals(music.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs().getBoolean("musicenable", true));
        shadowOf(app).clearStartedServices();
        menu.resume();
        assertNull(shadowOf(app).getNextStartedService());
        musicSwitch.setChecked(true);
        assertEquals(music.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
