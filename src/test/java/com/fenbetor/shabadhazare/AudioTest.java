/*
 * Robolectric tests that click MainActivity's audio buttons, drag its bar and open landingpage,
 * then check the shared player, the GlobalVariables flags and the labels. The main looper's clock
 * is advanced by hand. That both runs the posted refreshes and moves the simulated player's
 * position.
 */
package com.fenbetor.shabadhazare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * Every media source reports 3000 ms with no preparation delay. The static flags and player
     * are reset so that each test starts stopped, whatever an earlier test left.
     */
    @Before
    public void threeSecondRecording() {
        // The host's decoder: Robolectric gives MediaPlayer.create a player only for known media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        GlobalVariables._player = null;
        GlobalVariables.isplaying = false;
        GlobalVariables.ispaused = false;
        GlobalVariables.isstopped = false;
    }

    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playPauseAndStopDriveThePlayerFlagsAndLabels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button play = main.findViewById(R.id.btnPlay);
        // Nothing has played yet, so showSeekbar is false and the bar is hidden.
        assertEquals(View.INVISIBLE, GlobalVariables.seekbar1.getVisibility());

        play.performClick();
        // Refreshes run at 0, 500 and 1000 ms; 1000 / 1000 = 1 gives "0:01", and the 3000 ms
        // length gives "0:03".
        idleFor(1200);
        assertTrue(GlobalVariables._player.isPlaying());
        assertTrue(GlobalVariables.isplaying);
        assertEquals("Pause", play.getText().toString());
        assertEquals(View.VISIBLE, GlobalVariables.seekbar1.getVisibility());
        assertEquals("0:01", GlobalVariables._songCurrentDurationLabel.getText().toString());
        assertEquals("0:03", GlobalVariables._songTotalDurationLabel.getText().toString());

        // A paused player still shows the bar, because showSeekbar covers paused as well as
        // playing.
        play.performClick();
        assertFalse(GlobalVariables._player.isPlaying());
        assertTrue(GlobalVariables.ispaused);
        assertFalse(GlobalVariables.isplaying);
        assertEquals("Play", play.getText().toString());
        assertEquals(View.VISIBLE, GlobalVariables.seekbar1.getVisibility());

        MediaPlayer before = GlobalVariables._player;
        main.findViewById(R.id.btnStop).performClick();
        // stopAudio releases the old player and creates a new one, so the field must point
        // elsewhere.
        assertNotSame(before, GlobalVariables._player);
        assertTrue(GlobalVariables.isstopped);
        assertFalse(GlobalVariables.ispaused);
        assertEquals("0:00", GlobalVariables._songCurrentDurationLabel.getText().toString());
        assertEquals(0, GlobalVariables.seekbar1.getProgress());
        assertEquals(View.INVISIBLE, GlobalVariables.seekbar1.getVisibility());
    }

    @Test
    public void draggingSeeksAndTheEndReturnsToStopped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPlay).performClick();
        SeekBar bar = GlobalVariables.seekbar1;
        // Called directly with fromUser true, as a drag would call it, since only that path seeks.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 2000, true);
        // A zero-length idle runs whatever the seek posted without moving the clock.
        idleFor(0);
        assertEquals(2000, GlobalVariables._player.getCurrentPosition());
        idleFor(600);
        // 2000 plus at most 600 ms of play stays under 3000, so the label reads "0:02".
        assertEquals("0:02", GlobalVariables._songCurrentDurationLabel.getText().toString());

        // 2000 + 600 + 1000 passes the 3000 ms end, and the completion listener runs stopAudio.
        idleFor(1000);
        assertTrue(GlobalVariables.isstopped);
        assertFalse(GlobalVariables.isplaying);
        assertEquals("Play", ((Button) main.findViewById(R.id.btnPlay)).getText().toString());
    }

    @Test
    public void returningToTheSplashStopsAndResetsThePlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPlay).performClick();
        MediaPlayer playing = GlobalVariables._player;
        Robolectric.buildActivity(landingpage.class).setup();
        assertNotSame(playing, GlobalVariables._player);
        // END is the state after release, so the old player was released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertFalse(GlobalVariables._player.isPlaying());
        assertTrue(GlobalVariables.isstopped);
        assertFalse(GlobalVariables.isplaying);
    }
}
