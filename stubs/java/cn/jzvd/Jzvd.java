// Stand-in for JiaoZiVideoPlayer's Jzvd (the served 7.0.5 lacks the fork-only members the app
// calls on JzvdStd): written from this app's calls. A FrameLayout that holds the video's url and
// title and a play state; there is no playback engine here. A click starts or pauses "playing";
// goOnPlayOnPause/goOnPlayOnResume pause and resume the player that is playing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class Jzvd extends FrameLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSE = 2;

    /** The player that was last started (only one plays at a time). */
    private static Jzvd currentJzvd;
    private static boolean pausedByLifecycle;

    String url;
    String title;
    int screen;
    int state = STATE_NORMAL;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    abstract void init(Context context);

    public void setUp(String url, String title, int screen) {
        if (currentJzvd == this) {
            currentJzvd = null;
        }
        this.url = url;
        this.title = title;
        this.screen = screen;
        setState(STATE_NORMAL);
    }

    public void setUp(String url, String title) {
        setUp(url, title, screen);
    }

    public static void goOnPlayOnResume() {
        if (currentJzvd != null && pausedByLifecycle && currentJzvd.state == STATE_PAUSE) {
            currentJzvd.setState(STATE_PLAYING);
        }
        pausedByLifecycle = false;
    }

    public static void goOnPlayOnPause() {
        if (currentJzvd != null && currentJzvd.state == STATE_PLAYING) {
            currentJzvd.setState(STATE_PAUSE);
            pausedByLifecycle = true;
        }
    }

    /** The start button: play (this one only), or pause when playing. */
    void onClickStart() {
        if (url == null || url.isEmpty()) return;
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSE);
        } else {
            if (currentJzvd != null && currentJzvd != this) currentJzvd.setState(STATE_NORMAL);
            currentJzvd = this;
            pausedByLifecycle = false;
            setState(STATE_PLAYING);
        }
    }

    void setState(int state) {
        this.state = state;
        onStateChanged();
    }

    abstract void onStateChanged();
}
