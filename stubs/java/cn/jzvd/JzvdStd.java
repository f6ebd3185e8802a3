// Stand-in for JiaoZiVideoPlayer's JzvdStd with the local fork's Is_sing(boolean) and
// setVolume(boolean) (in no released version): written from this app's calls. Holds the
// thumbnail (thumbImageView, shown unless playing), the url and the sound flag; no playback engine.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class JzvdStd extends Jzvd {

    public ImageView thumbImageView;

    /** Sound on (true) or muted (false). */
    boolean sound = true;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void init(Context context) {
        setBackgroundColor(Color.BLACK);
        // Only the thumbnail is built in this stub. The library's JzvdStd also lays out its start
        // button, progress bar and other controls.
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> onClickStart());
    }

    @Override
    void onStateChanged() {
        thumbImageView.setVisibility(state == STATE_PLAYING ? INVISIBLE : VISIBLE);
    }

    /** Fork-only: sets the sound flag (true: sound on). */
    public void Is_sing(boolean sing) {
        sound = sing;
    }

    /** Fork-only: turns the sound on (true) or off (false). */
    public void setVolume(boolean on) {
        sound = on;
    }
}
