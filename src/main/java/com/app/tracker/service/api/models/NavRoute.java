/*
 * Gson model for assigned navigation routes: a status plus a RouteStructure holding an id, two
 * name strings and the list of assigned Route objects. Each Route carries a Definition made of
 * speed, distance, a polyline of NavPoint coordinates, two lists of RegularPoint places, and
 * RouteSegment stretches that each have their own point list and display attributes. Every nested
 * object and list has a default, so missing keys give empty lists and zero coordinates instead of
 * nulls.
 */
package com.app.tracker.service.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NavRoute {
    @SerializedName("status")  public String status = "";
    @SerializedName("data") public RouteStructure data = new RouteStructure();

    public static class RouteStructure{
        @SerializedName("id") public String id = "";
        @SerializedName("nombre") public String name = "";
        @SerializedName("apellido") public String lname = "";
        @SerializedName("rutas_asignadas") public List<Route> routes = new ArrayList<>();
    }
    public static class Route{
        @SerializedName("idruta") public String id = "";
        @SerializedName("nombre") public String name = "";
        @SerializedName("tipo") public String type = "";
        @SerializedName("map") public String map = "";
        @SerializedName("version") public String version = "";
        /**
         * A string "0" when the JSON omits "idruta_padre".
         */
        @SerializedName("idruta_padre") public String parentID = "0";
        @SerializedName("definicion") public Definition definition = new Definition();
    }

    public static class Definition {
        @SerializedName("velocidad") public int speed = 0;
        /**
         * The only field in Definition without an explicit initializer; as an int it still starts
         * at 0.
         */
        @SerializedName("distancia") public int distance;
        @SerializedName("rutas") public List<NavPoint> route = new ArrayList<>();
        /**
         * Parsed from "lugares" into starEndPoints, using the same RegularPoint type as points.
         */
        @SerializedName("lugares") public List<RegularPoint> starEndPoints = new ArrayList<>();
        @SerializedName("puntos") public List<RegularPoint> points = new ArrayList<>();
        @SerializedName("segmentos") public List<RouteSegment> segments = new ArrayList<>();
    }

    public static class NavPoint {
        /**
         * Read from the short keys "lat" and "lng", while RegularPoint reads "latitud" and
         * "longitud", so one JSON shape cannot fill both types.
         */
        @SerializedName("lat") public double latitude = 0;
        @SerializedName("lng") public double longitude = 0;
    }

    public static class RegularPoint {
        @SerializedName("idLugar") public String id = "";
        @SerializedName("nombre") public String name = "";
        @SerializedName("descripcion") public String description = "";
        @SerializedName("latitud") public double latitude = 0;
        @SerializedName("longitud") public double longitude = 0;
        @SerializedName("icono") public String icon = "";
        /**
         * Read from "colorIconFilter" and true when absent.
         */
        @SerializedName("colorIconFilter") public boolean applyFilter = true;
        /**
         * Speed is a string here but an int in Definition.
         */
        @SerializedName("velocidad") public String speed = "0";
        @SerializedName("mensaje") public String message = "";
        @SerializedName("color") public String color = "";
        @SerializedName("radio") public int radio = 0;
        /**
         * Has no annotated key; it starts empty.
         */
        public String speech = "";
    }

    public static class RouteSegment {
        @SerializedName("nombre") public String name = "";
        @SerializedName("velocidad") public String speed = "";
        @SerializedName("mensaje") public String message = "";
        @SerializedName("color") public String color = "";
        @SerializedName("icono") public String icon = "";
        @SerializedName("colorIconFilter") public boolean applyFilter = true;
        /**
         * Each segment keeps its own list of NavPoint coordinates, separate from Definition.route.
         */
        @SerializedName("puntos") public List<NavPoint> points = new ArrayList<>();
    }
}
