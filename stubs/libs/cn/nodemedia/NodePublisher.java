// Stands in for NodeMediaClient's (cn.nodemedia) NodePublisher, which is not served by a Maven repository.
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Publishes the camera of a NodeCameraView to an RTMP address. This stand-in captures and sends
 * nothing: it keeps the publisher's state (preview, flash, publishing) and reports the
 * state changes to its delegate on the main thread, as the library's events do: start() gives
 * 2000 then 2001 (or 2002 without an output address or preview), stop() gives 2004.
 */
public class NodePublisher {
    public static final int CAMERA_BACK = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NodePublisherDelegate delegate;
    private String outputUrl = "";
    private boolean previewing = false;
    private boolean publishing = false;
    private boolean flash = false;

    public NodePublisher(Context context) {
    }

    public void setNodePublisherDelegate(NodePublisherDelegate delegate) {
        this.delegate = delegate;
    }

    public void setCameraPreview(NodeCameraView cameraView, int cameraId, boolean frontMirror) {
    }

    public void setOutputUrl(String url) {
        outputUrl = url;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        flash = false;
        return 0;
    }

    /**
     * The flash exists only while the preview is on.
     */
    public int setFlashEnable(boolean on) {
        if (!previewing)
            return -1;
        flash = on;
        return flash ? 1 : 0;
    }

    public int start() {
        if (publishing)
            return 0;
        post(2000, "Connecting " + outputUrl);
        if (!previewing || !(outputUrl.startsWith("rtmp://") || outputUrl.startsWith("rtmps://"))) {
            post(2002, "Publish failed");
            return -1;
        }
        publishing = true;
        post(2001, "Publish started");
        return 0;
    }

    public void stop() {
        if (!publishing)
            return;
        publishing = false;
        post(2004, "Publish closed");
    }

    public void release() {
        stop();
        stopPreview();
        delegate = null;
    }

    private void post(int event, String msg) {
        handler.post(() -> {
            if (delegate != null)
                delegate.onEventCallback(this, event, msg);
        });
    }
}
