package com.app.tracker.red.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.tracker.service.api.models.NavRoute;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.android.canvas.AndroidGraphics;
import org.oscim.core.GeoPoint;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

/**
 * Offline map files and the markers of the navigation map.
 *
 * Files live under the app's "maps" folder: a map named N is downloaded as N.ghz and unzipped
 * into the folder N-gh, which holds N.map.
 */
public class NavConstants {
    private static final int POINT_SIZE = 48;

    /**
     * A file or folder of the maps folder (which is created if missing).
     */
    public static File getDestinationFolder(Context context, String name) {
        File maps = new File(context.getFilesDir(), "maps");
        if (!maps.exists()) {
            maps.mkdirs();
        }
        return new File(maps, name);
    }

    public static boolean isMapAlreadyDownloaded(Context context, String mapName) {
        return getDestinationFolder(context, mapName + ".ghz").exists();
    }

    public static boolean isMapAlreadyUnziped(Context context, String mapName) {
        return new File(getDestinationFolder(context, mapName + "-gh"), mapName + ".map").exists();
    }

    /**
     * Marker of the route's start or end, drawn with the given icon.
     */
    public static MarkerItem createStartEndItem(Context context, NavRoute.RegularPoint point, int drawable, String title) {
        MarkerItem item = new MarkerItem(title, point.name, new GeoPoint(point.latitude, point.longitude));
        Drawable icon = ContextCompat.getDrawable(context, drawable);
        item.setMarker(AndroidGraphics.makeMarker(icon, MarkerSymbol.HotspotPlace.BOTTOM_CENTER));
        return item;
    }

    /**
     * Adds the point's marker to the layer once its icon (a URL) is loaded, tinted with the
     * point's colour when it asks for it.
     */
    public static void addMarkerFromUrl(Context context, ItemizedLayer layer, NavRoute.RegularPoint point) {
        Glide.with(context).asBitmap().load(point.icon).into(new CustomTarget<Bitmap>(POINT_SIZE, POINT_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap icon = resource;
                if (point.applyFilter && !point.color.isEmpty()) {
                    icon = resource.copy(Bitmap.Config.ARGB_8888, true);
                    Paint paint = new Paint();
                    paint.setColorFilter(new PorterDuffColorFilter(pointColor(point), PorterDuff.Mode.SRC_IN));
                    new Canvas(icon).drawBitmap(resource, 0, 0, paint);
                }
                addPoint(layer, point, icon);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * The vehicle cursor: an arrow pointing north, turned by the caller with setRotation.
     */
    public static MarkerItem getCursorMarkerItem(Context context, GeoPoint location) {
        int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
        Bitmap arrow = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Path path = new Path();
        path.moveTo(size / 2f, 0);
        path.lineTo(size, size);
        path.lineTo(size / 2f, size * 0.75f);
        path.lineTo(0, size);
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        new Canvas(arrow).drawPath(path, paint);
        MarkerItem item = new MarkerItem("", "", location);
        item.setMarker(new MarkerSymbol(new AndroidBitmap(arrow), MarkerSymbol.HotspotPlace.CENTER, false));
        return item;
    }

    private static void addPoint(ItemizedLayer layer, NavRoute.RegularPoint point, Bitmap icon) {
        MarkerItem item = new MarkerItem(point.name, point.description, new GeoPoint(point.latitude, point.longitude));
        item.setMarker(new MarkerSymbol(new AndroidBitmap(icon), MarkerSymbol.HotspotPlace.CENTER));
        layer.addItem(item);
        layer.map().updateMap(true);
    }

    private static int pointColor(NavRoute.RegularPoint point) {
        try {
            return Color.parseColor(point.color);
        } catch (IllegalArgumentException e) {
            return Color.RED;
        }
    }
}
