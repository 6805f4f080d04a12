/*
 * Callbacks for a TCP connection's connect, disconnect, received-data and failed-receive events,
 * plus sending a message.
 */
package com.app.tracker.service.interfaces;

public interface TCPHandler {

    void didConnect(String address);

    void didDisconnect(Exception e);

    void didNotReceiveData(String request, String error);

    void didReceiveData(String data);

    void sendMessage(String message);
}
