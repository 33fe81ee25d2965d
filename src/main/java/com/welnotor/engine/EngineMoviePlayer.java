/*
 * Plays a movie stored as a raw resource in a full-width view that replaces the engine's current
 * view. Play maps the file path to a resource name and builds the view on the UI thread. On
 * completion, native code is told on the GL thread, then Finalize removes the view on the UI
 * thread. The inner view shares mMediaPlayer with the outer player: it is set once prepared, and
 * the view is then re-measured with the real aspect ratio.
 */
package com.welnotor.engine;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;
import android.widget.RelativeLayout;

public class EngineMoviePlayer {
	StretchedVideoView mVideoView;
	RelativeLayout mVideoViewLayout;
	MediaPlayer mMediaPlayer;

	public boolean IsAudioPlaying() {
		AudioManager am = (AudioManager)EngineActivity.getEngineActivity().getSystemService( Context.AUDIO_SERVICE);
		return am.isMusicActive();
	}

    /**
     * Only the base name without its extension, lower-cased, is looked up. For "movies/Intro.MP4"
     * the name is "intro". The base name must contain a dot. Returns false when there is no such
     * raw resource, and true otherwise, before playback has started.
     */
    public boolean Play(String filePath, final int bgColor ) {
		final EngineActivity activity = EngineActivity.getEngineActivity();

        String movieBase = filePath.substring( filePath.lastIndexOf( '/' ) + 1 );
        final String movieFile = movieBase.substring( 0, movieBase.lastIndexOf( '.' ) ).toLowerCase();
        int rawResourceId = activity.getResources().getIdentifier(movieFile, "raw", activity.getPackageName());
        if (rawResourceId == 0)
            return false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				mVideoView = new StretchedVideoView( activity, EngineMoviePlayer.this );
                // Native code is notified on the GL thread before the view is removed on the UI
                // thread, so the movie stays on screen until the engine has handled completion.
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        EngineActivity.getEngineActivity().runOnGLThread( new Runnable() {
                            @Override
                            public void run() {
                            	nativeOnMovieCompleted( EngineMoviePlayer.this );
                                EngineActivity.getEngineActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Finalize();
                                    }
                                });
                            }
                        });
	                }
                });

				mVideoViewLayout = new RelativeLayout( activity );
				mVideoViewLayout.setBackgroundColor(bgColor);
                mVideoViewLayout.addView(mVideoView );
				mVideoView.setBackgroundColor( bgColor );
                mVideoView.setVideoPath("android.resource://" + activity.getPackageName() + "/raw/" + movieFile);
				mVideoView.requestFocus();
				mVideoView.start();
				// Registering as an activity observer lets playback restart through onResume when
				// the activity returns.
				activity.addObserver(mVideoView);
				activity.switchView(mVideoViewLayout);
            }
        });

        return true;
    }

    /**
     * Runs on the UI thread and calls Finalize without notifying native code. If no movie was
     * started, the null view is passed to removeView and removeObserver.
     */
    public void Stop() {
		EngineActivity.getEngineActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if (mVideoView != null)
            		mVideoView.stopPlayback();
                Finalize();
            }
        });
    }

    @SuppressWarnings("unused")
    public class StretchedVideoView extends VideoView implements EngineActivity.ActivityObserver {
        private EngineMoviePlayer mPlayer;

		public StretchedVideoView(Context context, EngineMoviePlayer player) {
            super(context);
            mPlayer = player;

			setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Keeps the prepared player so onMeasure can read the video's size.
					// requestLayout forces a new measure with that ratio.
					mMediaPlayer = mp;
					requestLayout();
				}
			});

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(	RelativeLayout.LayoutParams.MATCH_PARENT, 
																				RelativeLayout.LayoutParams.MATCH_PARENT );
			lp.addRule(RelativeLayout.CENTER_IN_PARENT );

			setBackgroundColor( Color.WHITE );
			setZOrderOnTop(true);
			setLayoutParams(lp);
        }

        public StretchedVideoView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public StretchedVideoView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }


        /**
         * Example: a screen width of 1081 with the default 16:9 ratio gives a height of 608, and
         * the width is trimmed to 1080 so both sides are even.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			EngineActivity activity = EngineActivity.getEngineActivity();
			float dwidth = activity.getResources().getDisplayMetrics().widthPixels;
			// 16:9 until the video size is known
			float ratio = 16f/9f;
			if ( mMediaPlayer != null ) {
				try {
					float videoWidth = mMediaPlayer.getVideoWidth();
					float videoHeight = mMediaPlayer.getVideoHeight();
					ratio = videoWidth / videoHeight;
				}
				catch ( Exception e ){
				}
			}

			// Fill the screen width and keep both dimensions even
			int width = (int)(dwidth);
			int height = (int)(dwidth/ratio);
			width = width % 2 == 0 ? width : width - 1;
			height = height % 2 == 0 ? height : height - 1;

			setMeasuredDimension(width, height);
        }

		/**
		 * Touches go to the engine view, so the game still gets input while the movie covers it.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			EngineActivity activity = EngineActivity.getEngineActivity();
			return activity.getEngineView().onTouchEvent(event);
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
			start();
		}
    }

    /**
     * Must run on the UI thread. It clears the view and layout references, so a later Play builds
     * fresh ones.
     */
    private void Finalize() {
    	EngineActivity activity = EngineActivity.getEngineActivity();
		activity.removeView( mVideoViewLayout );
		activity.removeObserver( mVideoView );
		mVideoViewLayout = null;
		mVideoView = null;
    }

    private static native void nativeOnMovieCompleted(EngineMoviePlayer player);
}
