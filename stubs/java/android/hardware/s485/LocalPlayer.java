package android.hardware.s485;

import android.os.SystemClock;

/**
 * Stand-in for the panel's player app: an in-process player of a fixed list of tracks that
 * keeps its state and play position (no sound is played).
 */
class LocalPlayer extends IPlayerProvider.Stub {

    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_STOPPED = 3;
    private static final String[] TRACKS = {"本地歌曲 1", "本地歌曲 2", "本地歌曲 3"};
    private static final long TRACK_DURATION = 3 * 60 * 1000L;

    private int mState = STATE_STOPPED;
    private int mTrack;
    /** Position reached before the current play run. */
    private long mPosition;
    /** Uptime at which the current play run began. */
    private long mPlayStart;

    @Override
    public synchronized long getCurrent() {
        long position = mPosition;
        if (mState == STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - mPlayStart;
        }
        return Math.min(position, TRACK_DURATION);
    }

    @Override
    public long getDuration() {
        return TRACK_DURATION;
    }

    /** The player's root folder index; the list here has a single one. */
    @Override
    public int getRoot() {
        return 0;
    }

    @Override
    public synchronized int getPlayerState() {
        return mState;
    }

    @Override
    public synchronized String getPlayingName() {
        return TRACKS[mTrack];
    }

    @Override
    public synchronized void play() {
        if (mState != STATE_PLAYING) {
            mState = STATE_PLAYING;
            mPlayStart = SystemClock.uptimeMillis();
        }
    }

    @Override
    public synchronized void pause() {
        if (mState == STATE_PLAYING) {
            mPosition = getCurrent();
            mState = STATE_PAUSED;
        }
    }

    @Override
    public synchronized void next() {
        select((mTrack + 1) % TRACKS.length);
    }

    @Override
    public synchronized void prevoius() {
        select((mTrack + TRACKS.length - 1) % TRACKS.length);
    }

    /** Starts the track from its beginning, keeping play or pause. */
    private void select(int track) {
        mTrack = track;
        mPosition = 0;
        mPlayStart = SystemClock.uptimeMillis();
    }
}
