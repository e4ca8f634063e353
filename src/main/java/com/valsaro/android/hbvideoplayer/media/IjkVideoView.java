/*
 * Plays one video from a path or URL with the platform MediaPlayer, drawn on a SurfaceView child.
 * mStartWhenPrepared holds the target state, so a start requested before preparation still takes
 * effect once the player is ready. setVideoPath() releases any earlier player and opens a new one.
 * The prepared callback records the video size, which onMeasure() uses to letterbox the surface in
 * adaptive mode. The surface callbacks attach and detach the display, and the inner Player adapts
 * this view's methods to IMediaPlayer for the listeners.
 */
package com.valsaro.android.hbvideoplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.valsaro.video.XRMediaControllerView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays one video (a URL or a file path) in a surface, with the platform media player. The
 * picture keeps the video's aspect ratio ({@link #RATIO_ADAPTIVE}) or fills the view
 * ({@link #RATIO_FILL}). A tap shows or hides the controller. Listeners get the player as an
 * {@link IMediaPlayer}.
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int RATIO_ADAPTIVE = 0;
    public static final int RATIO_FILL = 1;

    private final SurfaceView mSurfaceView;
    private MediaPlayer mPlayer;
    /**
     * A single facade instance is passed to every listener; its calls go back through this view's
     * own methods, so they see the same state.
     */
    private final Player mPlayerFacade = new Player();
    private String mPath;
    private boolean mAsync = true;
    /**
     * True from onPrepared until stop, release or a new path; most player calls below check it,
     * because MediaPlayer rejects calls made in the wrong state.
     */
    private boolean mPrepared;
    /**
     * Set by the completion callback and cleared when playback starts again.
     */
    private boolean mCompleted;
    /**
     * The target state: whether playback should run once prepared. It survives setVideoPath() but
     * is cleared by pause, stop and release(true).
     */
    private boolean mStartWhenPrepared;
    private int mRatio = RATIO_ADAPTIVE;
    /**
     * Zero until the first prepare; onMeasure skips its adjustment while either size is zero.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private XRMediaControllerView mController;
    private IMediaPlayer.OnPreparedListener mPreparedListener;
    private IMediaPlayer.OnErrorListener mErrorListener;
    private OnBufferingStatusListener mBufferingListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setMediaController(XRMediaControllerView controller) {
        mController = controller;
    }

    public void setRatio(int ratio) {
        mRatio = ratio;
        requestLayout();
    }

    /** Whether the video is prepared in the background (default) or at once. */
    public void setAsync(boolean async) {
        mAsync = async;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnBufferingStatusListener(OnBufferingStatusListener listener) {
        mBufferingListener = listener;
    }

    /** Loads the video; an earlier one is released. */
    public void setVideoPath(String path) {
        mPath = path;
        // release(false) keeps the target state, so if the old video was set to play, the new one
        // starts as soon as it is prepared.
        release(false);
        openVideo();
    }

    public void startPlayback() {
        // Set before the check, so a call made before prepare is carried out in onPrepared instead
        // of being lost.
        mStartWhenPrepared = true;
        if (mPlayer != null && mPrepared) {
            mCompleted = false;
            mPlayer.start();
        }
    }

    public void pausePlayback() {
        mStartWhenPrepared = false;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void stopPlayback() {
        mStartWhenPrepared = false;
        if (mPlayer != null) {
            mPlayer.stop();
            // After stop, the platform player must be prepared again before it can start. Clearing
            // the flag makes later start, seek and position calls do nothing until the next
            // setVideoPath().
            mPrepared = false;
        }
    }

    /** Releases the player; with clearTargetState, a later prepare does not start playing. */
    public void release(boolean clearTargetState) {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        if (clearTargetState) {
            mStartWhenPrepared = false;
        }
    }

    public boolean isPlaybackCompleted() {
        return mCompleted;
    }

    public int getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    private void openVideo() {
        if (mPath == null) {
            return;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // The size is unknown before preparation, so it is read here; for example, 1920 by
                // 1080 gives the controller a ratio of about 1.78.
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                if (mController != null && mVideoHeight > 0) {
                    mController.setVideoRatio((float) mVideoWidth / mVideoHeight);
                }
                // Measures again so onMeasure can fit the surface to the size just read.
                requestLayout();
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mPlayerFacade);
                }
                // The prepared listener runs first; playback then starts only if startPlayback()
                // was called and has not been cancelled since.
                if (mStartWhenPrepared) {
                    mCompleted = false;
                    mp.start();
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCompleted = true;
                if (mController != null) {
                    mController.show();
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no listener, or one that returns false, the platform player goes on to call
                // the completion listener, which marks playback as completed and shows the
                // controller.
                return mErrorListener != null && mErrorListener.onError(mPlayerFacade, what, extra);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mBufferingListener != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mBufferingListener.onBufferingStart();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        mBufferingListener.onBufferingEnd();
                    }
                }
                // Returning false leaves the info unhandled; only buffering start and end are
                // passed on.
                return false;
            }
        });
        // The display is set only when the surface already exists; otherwise surfaceCreated()
        // attaches it later.
        if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
            mPlayer.setDisplay(mSurfaceView.getHolder());
        }
        try {
            mPlayer.setDataSource(mPath);
            if (mAsync) {
                mPlayer.prepareAsync();
            } else {
                mPlayer.prepare();
            }
        } catch (IOException | IllegalStateException e) {
            // A bad path or a wrong player state is reported as MEDIA_ERROR_UNKNOWN with extra 0;
            // the player object is kept but never becomes prepared.
            if (mErrorListener != null) {
                mErrorListener.onError(mPlayerFacade, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mPlayer != null) {
            // The player keeps its state without a display, and surfaceCreated() gives it the new
            // surface when one comes back.
            mPlayer.setDisplay(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mController != null) {
            if (mController.getVisibility() == VISIBLE) {
                mController.hide();
            } else {
                mController.show();
            }
        }
        // Consumes every touch event, but only ACTION_UP toggles the controller, so one tap makes
        // one toggle.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In fill mode, or before the video size is known, the surface keeps the full size that
        // super.onMeasure() gave it.
        if (mRatio != RATIO_ADAPTIVE || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int surfaceWidth = width;
        // Fits to the width first, then to the height if that is too tall. For a 1080 by 600 view
        // and a 1280 by 720 video, the height comes out at 607, which is too tall, so the surface
        // becomes 1066 by 600. The child's CENTER gravity then centres it.
        int surfaceHeight = width * mVideoHeight / mVideoWidth;
        if (surfaceHeight > height) {
            surfaceHeight = height;
            surfaceWidth = height * mVideoWidth / mVideoHeight;
        }
        mSurfaceView.measure(MeasureSpec.makeMeasureSpec(surfaceWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(surfaceHeight, MeasureSpec.EXACTLY));
    }

    /** The platform player seen as an {@link IMediaPlayer}. */
    private final class Player implements IMediaPlayer {
        @Override
        public void start() {
            startPlayback();
        }

        @Override
        public void pause() {
            pausePlayback();
        }

        @Override
        public void stop() {
            stopPlayback();
        }

        @Override
        public void release() {
            IjkVideoView.this.release(true);
        }

        @Override
        public boolean isPlaying() {
            return mPlayer != null && mPrepared && mPlayer.isPlaying();
        }

        @Override
        public void seekTo(long msec) {
            if (mPlayer != null && mPrepared) {
                // The position in milliseconds is narrowed to int for the platform player.
                mPlayer.seekTo((int) msec);
            }
        }

        @Override
        public long getCurrentPosition() {
            return IjkVideoView.this.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
        }
    }
}
