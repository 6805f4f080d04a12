/*
 * Immutable record of one stored packet: id, latitude and longitude as strings, date, event,
 * status, payload data, checksum and end date. All values are set once in the constructor and read
 * through getters.
 */
package com.app.tracker.service.data;

public class Pack {
    private final int id;
    private final String latitude;
    private final String longitude;
    private final String date;
    private final String data ;
    private final String event;
    private final int status;
    private final String checksum;

    private final String enddate;
    /**
     * Argument order differs from field order: pEvent and pStatus come before pData, so callers
     * must pass the payload as the seventh argument and the checksum as the eighth.
     */
    public Pack(int pId, String plat, String plon, String pdate, String pEvent, int pStatus, String pData, String pChecksum,String pEnddate) {
        this.id = pId;
        this.latitude = plat;
        this.longitude = plon;
        this.date = pdate;
        this.data = pData;
        this.event = pEvent;
        this.status = pStatus;
        this.checksum = pChecksum;
        this.enddate = pEnddate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDate() {
        return date;
    }

    public String getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
    public String getEvent(){
        return event;
    }
    public String getChecksum() {
        return checksum;
    }

    public String getEnddate() {
        return enddate;
    }
}
