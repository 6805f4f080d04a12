// Stands in for NodeMediaClient's (cn.nodemedia) NodePublisherDelegate, which is not served by a Maven repository.
package cn.nodemedia;

/**
 * Receives the state changes of a NodePublisher: 2000 connecting, 2001 publishing, 2002 publish
 * failed, 2004 publish closed.
 */
public interface NodePublisherDelegate {
    void onEventCallback(NodePublisher streamer, int event, String msg);
}
