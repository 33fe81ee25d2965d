package com.welnotor.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * The background track, one MediaPlayer at a time. A path that starts with "/" is a file on
 * disk; any other is looked up with EngineHelper.getFileFDInApk.
 */
public class EngineMusic {
    private static final String TAG = "EngineMusic";

    private MediaPlayer mBackgroundMediaPlayer;
    private String mCurrentPath;
    private boolean mPaused;
    private float mVolume = 1.0f;

    public EngineMusic(Context context) {
    }

    /**
     * Prepares the track. A different path releases the current player first; a path that can't
     * be opened leaves no track.
     */
    public void preloadBackgroundMusic(String path) {
        if (mBackgroundMediaPlayer != null && path.equals(mCurrentPath)) {
            return;
        }
        end();
        mBackgroundMediaPlayer = createMediaPlayer(path);
        if (mBackgroundMediaPlayer != null) {
            mCurrentPath = path;
        }
    }

    /**
     * Plays the track from its start, preparing it first when it isn't the prepared one.
     */
    public void playBackgroundMusic(String path, boolean isLoop) {
        preloadBackgroundMusic(path);
        if (mBackgroundMediaPlayer == null) {
            return;
        }
        mBackgroundMediaPlayer.setLooping(isLoop);
        mBackgroundMediaPlayer.seekTo(0);
        mBackgroundMediaPlayer.start();
        mPaused = false;
    }

    public void pauseBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mPaused = true;
        }
    }

    /** Only a track that pauseBackgroundMusic paused continues. */
    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mPaused) {
            mBackgroundMediaPlayer.start();
            mPaused = false;
        }
    }

    /** A stopped track must be prepared again, so the player is released. */
    public void stopBackgroundMusic() {
        end();
    }

    public void rewindBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.seekTo(0);
            mBackgroundMediaPlayer.start();
            mPaused = false;
        }
    }

    public boolean isBackgroundMusicPlaying() {
        return mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying();
    }

    public float getBackgroundVolume() {
        return mVolume;
    }

    /** Applies to the current track and to later ones. */
    public void setBackgroundVolume(float volume) {
        mVolume = volume;
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(volume, volume);
        }
    }

    public void end() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }
        mBackgroundMediaPlayer = null;
        mCurrentPath = null;
        mPaused = false;
    }

    private MediaPlayer createMediaPlayer(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            if (path.startsWith("/")) {
                player.setDataSource(path);
            } else {
                AssetFileDescriptor fd = EngineHelper.getFileFDInApk(path);
                if (fd == null) {
                    Log.e(TAG, "music not found: " + path);
                    player.release();
                    return null;
                }
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            }
            player.prepare();
            player.setVolume(mVolume, mVolume);
            return player;
        } catch (Exception e) {
            Log.e(TAG, "music can't be played: " + path + " " + e);
            player.release();
            return null;
        }
    }
}
