/*
 * Robolectric tests of the audio calls made through EngineHelper. The background track runs on a
 * MediaPlayer. Sound effects run on a SoundPool whose stream calls a custom shadow records. Each
 * test drives one object through a scripted sequence and checks its state after each step,
 * including the deferred play of an effect that had not finished loading.
 */
package com.cydedor.trendytown;

import static com.cydedor.trendytown.EngineSupport.launch;
import static com.cydedor.trendytown.EngineSupport.obbDir;
import static com.cydedor.trendytown.EngineSupport.writeObb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.welnotor.engine.EngineHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    @Test
    public void backgroundTrackFromFileAndExpansionZipPlaysLoopsPausesResumesAndStops() throws Exception {
        // The main expansion zip gives the relative track path used later something to resolve;
        // its deflated entry is empty.
        writeObb(new File(obbDir(), "main.1." + RuntimeEnvironment.getApplication().getPackageName() + ".obb"), "track", "");
        launch();
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Collects every MediaPlayer created, in order, so the first and second tracks can be
        // checked apart.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        // Every data source is reported as 5000 ms long, because the shadow player can't be
        // prepared without media info.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(5000, 0);
            }
        });

        // The volume is set before any track exists, so the check on the player shows that
        // EngineMusic applies the stored volume to new players.
        EngineHelper.setBackgroundMusicVolume(0.5f);
        EngineHelper.playBackgroundMusic("/music/stage1.ogg", true);
        assertTrue(EngineHelper.isBackgroundMusicPlaying());
        MediaPlayer player = players.get(0);
        assertTrue(player.isLooping());
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);
        EngineHelper.pauseBackgroundMusic();
        assertFalse(EngineHelper.isBackgroundMusicPlaying());
        EngineHelper.resumeBackgroundMusic();
        assertTrue(EngineHelper.isBackgroundMusicPlaying());
        EngineHelper.stopBackgroundMusic();
        assertFalse(EngineHelper.isBackgroundMusicPlaying());
        // Stop released the player, so resume has nothing to continue.
        EngineHelper.resumeBackgroundMusic();
        assertFalse(EngineHelper.isBackgroundMusicPlaying());

        EngineHelper.playBackgroundMusic("sounds/stored.ogg", false);
        assertTrue(EngineHelper.isBackgroundMusicPlaying());
        assertFalse(players.get(1).isLooping());
        EngineHelper.stopBackgroundMusic();
        // A relative path that the expansion zip lacks leaves no track, so nothing plays.
        EngineHelper.playBackgroundMusic("music/missing.ogg", false);
        assertFalse(EngineHelper.isBackgroundMusicPlaying());
    }

    /** SoundPool's stream calls are natives; this records them. */
    @Implements(SoundPool.class)
    public static class StreamShadowSoundPool extends ShadowSoundPool {
        /**
         * Static so the test can read what the shadow instance recorded. Each entry holds the call
         * name and stream id, and volume entries also hold the left channel.
         */
        static final List<String> streamCalls = new ArrayList<String>();

        @Implementation
        protected void pause(int streamId) {
            streamCalls.add("pause " + streamId);
        }

        @Implementation
        protected void resume(int streamId) {
            streamCalls.add("resume " + streamId);
        }

        @Implementation
        protected void stop(int streamId) {
            streamCalls.add("stop " + streamId);
        }

        @Implementation
        protected void setVolume(int streamId, float left, float right) {
            streamCalls.add("volume " + streamId + " " + left);
        }
    }

    @Test
    @Config(shadows = StreamShadowSoundPool.class)
    public void effectsLoadBeforeCompletePlayOnStreamsAndUnload() {
        launch();
        // Reaches through EngineHelper's static field to the pool itself, because load reports are
        // sent through the pool's shadow.
        SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(EngineHelper.class, "sEngineSound"), "mSoundPool");
        ShadowSoundPool shadow = shadowOf(pool);
        EngineHelper.preloadEffect("/sfx/coin.ogg");
        EngineHelper.preloadEffect("/sfx/door.ogg");
        EngineHelper.preloadAllSound();
        // preloadAllSound handed both effects to the pool, and the set only counts as complete
        // after the second load report.
        shadow.notifyPathLoaded("/sfx/coin.ogg", true);
        assertFalse(EngineHelper.isPreloadComplete());
        shadow.notifyPathLoaded("/sfx/door.ogg", true);
        assertTrue(EngineHelper.isPreloadComplete());

        EngineHelper.setEffectsVolume(0.25f);
        int stream = EngineHelper.playEffect("/sfx/coin.ogg", true);
        // A loop count of -1 is how EngineSound.play asks the pool to repeat forever.
        assertEquals(-1, shadow.getPathPlaybacks("/sfx/coin.ogg").get(0).loop);
        assertEquals(0.25f, shadow.getPathPlaybacks("/sfx/coin.ogg").get(0).leftVolume, 0f);
        EngineHelper.pauseEffect(stream);
        EngineHelper.resumeEffect(stream);
        EngineHelper.setEffectVolume(stream, 0.5f);
        EngineHelper.setEffectsVolume(0.75f);
        EngineHelper.stopEffect(stream);
        EngineHelper.stopAllEffects();
        // The shadow's first stream id is 1. The 0.75 volume reaches stream 1 because it is still
        // listed as playing. stopAllEffects adds nothing, because stopEffect already dropped
        // stream 1 from that list.
        assertEquals(Arrays.asList("pause 1", "resume 1", "volume 1 0.5", "volume 1 0.75", "stop 1"),
                StreamShadowSoundPool.streamCalls);
        assertEquals(0.75f, EngineHelper.getEffectsVolume(), 0f);

        // An unloaded effect is loaded again, and plays once the pool reports it loaded.
        EngineHelper.unloadEffect("/sfx/coin.ogg");
        // Unloading dropped the sound id, so this play loads the effect anew, queues the play and
        // returns 0 for now.
        assertEquals(0, EngineHelper.playEffect("/sfx/coin.ogg", false));
        // Still one playback, the looping one from earlier.
        assertEquals(1, shadow.getPathPlaybacks("/sfx/coin.ogg").size());
        shadow.notifyPathLoaded("/sfx/coin.ogg", true);
        // The load report runs the queued play.
        assertEquals(2, shadow.getPathPlaybacks("/sfx/coin.ogg").size());
        // A relative path found nowhere gets no sound id, so playEffect returns 0.
        assertEquals(0, EngineHelper.playEffect("sfx/missing.ogg", false));
    }
}
