/*
 * Holds one filled-in form with its timing, coordinates and answer payload, in one of two shapes.
 * createFrom fills the version 2 shape, with generals and categories as separate strings, and
 * fixes version at 2. The createFromV3 overloads fill the other shape, which has a single form
 * string plus imei and assigned, and take the version from the caller.
 */
package com.app.tracker.service.api.models;

public class AnsweredForm {
    public String token;
    public String idForm;
    public String title;
    public String begin;
    public String finishAt;
    public String longitud;
    public String latitud;
    public String generals;
    public String categories;
    public String id;
    public String form;
    public String vigency;
    public String imei;
    public String assigned;

    public int type;
    public int position;
    public int status;

    public int version;

    /**
     * Leaves id, form, imei, assigned and position untouched, so a reused instance keeps their
     * earlier values.
     */
    public void createFrom(String begin, String finishAt, String idForm, String token, String vigency, String title
            , String lat, String lon, String generals, String categories, int status, int type) {
        this.begin = begin;
        this.finishAt = finishAt;
        this.idForm = idForm;
        this.token = token;
        this.latitud = lat;
        this.title = title;
        this.vigency = vigency;
        this.longitud = lon;
        this.generals = generals;
        this.categories = categories;
        this.status = status;
        this.type = type;

        this.version = 2;
    }

    /**
     * Sets position to 0. It does not touch vigency, token, generals or categories.
     */
    public void createFromV3(String begin, String finishAt, String imei, String idForm, String id, String assi
            , String title, String lat, String lon, String formResult, int status, int type, int version) {
        this.begin = begin;
        this.finishAt = finishAt;
        this.idForm = idForm;
        this.id = id;
        this.latitud = lat;
        this.title = title;
        this.longitud = lon;
        this.status = status;
        this.version = version;

        this.form = formResult;
        this.type = type;

        this.imei = imei;
        this.assigned = assi;
        this.position = 0;
    }

    /**
     * Same as the overload above, but stores the given position.
     */
    public void createFromV3(String begin, String finishAt, String imei, String idForm, String id, String assi
            , String title, String lat, String lon, String formResult, int status, int type, int version, int position) {
        this.begin = begin;
        this.finishAt = finishAt;
        this.idForm = idForm;
        this.id = id;
        this.latitud = lat;
        this.title = title;
        this.longitud = lon;
        this.status = status;
        this.version = version;

        this.form = formResult;
        this.type = type;

        this.imei = imei;
        this.assigned = assi;
        this.position = position;
    }

}
