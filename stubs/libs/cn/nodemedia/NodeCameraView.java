// Stands in for NodeMediaClient's (cn.nodemedia) NodeCameraView, which is not served by a Maven repository.
package cn.nodemedia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The camera preview surface of a NodePublisher. This stand-in has no camera: it is a plain dark
 * view.
 */
public class NodeCameraView extends FrameLayout {
    public NodeCameraView(Context context) {
        this(context, null);
    }

    public NodeCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }
}
