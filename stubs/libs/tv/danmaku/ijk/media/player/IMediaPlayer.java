// Stand-in for the unserved ijkplayer interface (tv.danmaku.ijk.media.player.IMediaPlayer):
// written from the app's calls only. The player as the app's video view hands it to listeners.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void release();

    boolean isPlaying();

    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
