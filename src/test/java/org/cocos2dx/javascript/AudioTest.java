/*
 * Drives AudioUtil's static music and effect calls through Robolectric's media player. It checks
 * the state each call leaves behind: the playing flags, times, the static player maps, clamped
 * volumes and a stored setting.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioTest extends AppCase {
    /**
     * A path into the app's assets; the same string is the key in musicMap and effectMap.
     */
    private static final String SOUND = "sound/silence.wav";

    @Test
    public void musicPlaysPausesResumesRewindsStopsAndReleases() {
        // what the device reads from the asset: its 100 ms length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        AudioUtil.playMusicWithInfo("{\"path\":\"" + SOUND + "\",\"loop\":1}");
        // a call that the player's state doesn't allow puts it in its error state, as on a device
        shadowOf(AudioUtil.musicMap.get(SOUND)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertEquals(1, AudioUtil.isMusicPlaying(SOUND));
        assertEquals(1, AudioUtil.isMusicPlaying(""));
        // The 100 ms duration comes from the media info provider set above.
        assertEquals(100, AudioUtil.getMusicTime(SOUND));
        // Advancing the main looper by 40 ms moves the shadow player's position past 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertTrue(AudioUtil.getMusicCurrentTime(SOUND) > 0);

        AudioUtil.pauseMusic(SOUND);
        assertEquals(0, AudioUtil.isMusicPlaying(SOUND));
        AudioUtil.resumeMusic(SOUND);
        assertEquals(1, AudioUtil.isMusicPlaying(SOUND));
        AudioUtil.pauseAllMusic();
        // Rewinding a paused track restarts it from 0, so once the looper runs it reports playing
        // at position 0.
        AudioUtil.rewindMusic(SOUND);
        idle();
        assertEquals(1, AudioUtil.isMusicPlaying(SOUND));
        assertEquals(0, AudioUtil.getMusicCurrentTime(SOUND));
        AudioUtil.stopMusic(SOUND);
        assertEquals(0, AudioUtil.isMusicPlaying(SOUND));
        // Rewinding also restarts a stopped track.
        AudioUtil.rewindMusic(SOUND);
        assertEquals(1, AudioUtil.isMusicPlaying(SOUND));
        AudioUtil.stopAllMusic();
        AudioUtil.pauseAllMusic();
        // After stopAllMusic and pauseAllMusic, playing the same path again, this time without
        // loop, starts it.
        AudioUtil.playMusicWithInfo("{\"path\":\"" + SOUND + "\"}");
        assertEquals(1, AudioUtil.isMusicPlaying(SOUND));
        AudioUtil.releaseMusic(SOUND);
        assertFalse(AudioUtil.musicMap.containsKey(SOUND));
        // Once released, the path is unknown, so its length reads 0.
        assertEquals(0, AudioUtil.getMusicTime(SOUND));
    }

    @Test
    public void volumesAreClampedAndKept() {
        AudioUtil.setMusicVolume(1.5f);
        assertEquals(1.0f, AudioUtil.getMusicVolume(), 0f);
        AudioUtil.setEffectVolume(-0.2f);
        assertEquals(0.0f, AudioUtil.getEffectVolume(), 0f);
        // The default of 1f proves the clamped 0 was written to the preferences file that
        // AudioUtil.music_data names, not just held in memory.
        assertEquals(0.0f, activity.getSharedPreferences(AudioUtil.music_data, Context.MODE_PRIVATE)
                .getFloat(AudioUtil.effect_volume, 1f), 0f);
    }

    @Test
    public void effectPlaysAndReleaseForgetsIt() {
        AudioUtil.playEffectWithInfo(SOUND);
        assertTrue(AudioUtil.effectMap.containsKey(SOUND));
        AudioUtil.releaseEffect(SOUND);
        assertFalse(AudioUtil.effectMap.containsKey(SOUND));
        AudioUtil.releaseAllEffects();
        // releaseAllEffects drops the shared SoundPool and leaves the field null.
        assertEquals(null, AudioUtil.soundPool);
    }
}
