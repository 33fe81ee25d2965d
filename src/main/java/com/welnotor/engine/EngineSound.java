package com.welnotor.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Sound effects in one SoundPool. A path that starts with "/" is a file on disk; any other is
 * looked up with EngineHelper.getFileFDInApk.
 */
public class EngineSound {
    private static final String TAG = "EngineSound";
    private static final int MAX_STREAMS = 8;

    private final SoundPool mSoundPool;
    /** Effects added by preloadEffect, loaded or not. */
    private final Set<String> mPreloadPaths = new LinkedHashSet<String>();
    /** Sound ids of the effects handed to the pool. */
    private final HashMap<String, Integer> mSoundIds = new HashMap<String, Integer>();
    /** Sound ids that the pool reported loaded. */
    private final Set<Integer> mLoadedSoundIds = new HashSet<Integer>();
    /** Plays asked for before their effect was loaded: sound id, then whether it loops. */
    private final HashMap<Integer, List<Boolean>> mPendingPlays = new HashMap<Integer, List<Boolean>>();
    private final List<Integer> mStreamIds = new ArrayList<Integer>();
    private float mVolume = 1.0f;

    @SuppressWarnings("deprecation")
    public EngineSound(Context context) {
        mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                onLoaded(sampleId, status);
            }
        });
    }

    /** The pool reports on the UI thread while the engine calls from its own, hence the locks. */
    private synchronized void onLoaded(int sampleId, int status) {
        if (status != 0) {
            Log.e(TAG, "effect failed to load: " + sampleId);
            mPendingPlays.remove(sampleId);
            return;
        }
        mLoadedSoundIds.add(sampleId);
        List<Boolean> plays = mPendingPlays.remove(sampleId);
        if (plays != null) {
            for (boolean isLoop : plays) {
                play(sampleId, isLoop);
            }
        }
    }

    public synchronized void preloadEffect(String path) {
        mPreloadPaths.add(path);
    }

    public synchronized void preloadAllSound() {
        for (String path : mPreloadPaths) {
            if (!mSoundIds.containsKey(path)) {
                load(path);
            }
        }
    }

    /** True once the pool has reported every added effect loaded. */
    public synchronized boolean ispreloadAllSoundComplete() {
        for (String path : mPreloadPaths) {
            Integer soundId = mSoundIds.get(path);
            if (soundId == null || !mLoadedSoundIds.contains(soundId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the stream id. An effect that isn't loaded yet plays when the pool reports it
     * loaded, and 0 is returned, as for an effect that can't be found.
     */
    public synchronized int playEffect(String path, boolean isLoop) {
        Integer soundId = mSoundIds.get(path);
        if (soundId == null) {
            soundId = load(path);
            if (soundId == null) {
                return 0;
            }
        }
        if (mLoadedSoundIds.contains(soundId)) {
            return play(soundId, isLoop);
        }
        List<Boolean> plays = mPendingPlays.get(soundId);
        if (plays == null) {
            plays = new ArrayList<Boolean>();
            mPendingPlays.put(soundId, plays);
        }
        plays.add(isLoop);
        return 0;
    }

    public void pauseEffect(int streamId) {
        mSoundPool.pause(streamId);
    }

    public void resumeEffect(int streamId) {
        mSoundPool.resume(streamId);
    }

    public synchronized void stopEffect(int streamId) {
        mSoundPool.stop(streamId);
        mStreamIds.remove(Integer.valueOf(streamId));
    }

    public void setEffectVolume(int streamId, float volume) {
        mSoundPool.setVolume(streamId, volume, volume);
    }

    public float getEffectsVolume() {
        return mVolume;
    }

    /** Applies to every playing stream and to later ones. */
    public synchronized void setEffectsVolume(float volume) {
        mVolume = volume;
        for (int streamId : mStreamIds) {
            mSoundPool.setVolume(streamId, volume, volume);
        }
    }

    public synchronized void unloadEffect(String path) {
        mPreloadPaths.remove(path);
        Integer soundId = mSoundIds.remove(path);
        if (soundId != null) {
            mSoundPool.unload(soundId);
            mLoadedSoundIds.remove(soundId);
            mPendingPlays.remove(soundId);
        }
    }

    public void pauseAllEffects() {
        mSoundPool.autoPause();
    }

    public void resumeAllEffects() {
        mSoundPool.autoResume();
    }

    public synchronized void stopAllEffects() {
        for (int streamId : mStreamIds) {
            mSoundPool.stop(streamId);
        }
        mStreamIds.clear();
    }

    public synchronized void end() {
        mSoundPool.release();
        mPreloadPaths.clear();
        mSoundIds.clear();
        mLoadedSoundIds.clear();
        mPendingPlays.clear();
        mStreamIds.clear();
    }

    private int play(int soundId, boolean isLoop) {
        int streamId = mSoundPool.play(soundId, mVolume, mVolume, 1, isLoop ? -1 : 0, 1.0f);
        if (streamId != 0) {
            mStreamIds.add(streamId);
        }
        return streamId;
    }

    /** Hands the effect to the pool; null when it can't be found. */
    private Integer load(String path) {
        int soundId;
        if (path.startsWith("/")) {
            soundId = mSoundPool.load(path, 1);
        } else {
            AssetFileDescriptor fd = EngineHelper.getFileFDInApk(path);
            if (fd == null) {
                Log.e(TAG, "effect not found: " + path);
                return null;
            }
            soundId = mSoundPool.load(fd, 1);
        }
        if (soundId == 0) {
            Log.e(TAG, "effect can't be loaded: " + path);
            return null;
        }
        mSoundIds.put(path, soundId);
        return soundId;
    }
}
