/*
 * Patrol callbacks for starting a patrol and handling a scanned QR code, both no-op by default.
 */
package com.app.tracker.service.interfaces;

import java.util.List;

public interface PatrolEvents {

    default void startPatrol(String patrolId){}

    default void getQr(String qr, String imageId, String patrolDataId, List<String> coordinates, int bufferMeters){}

}
