package com.app.tracker.red.utils;

import com.app.tracker.service.api.models.ActivosRes;

public interface ActivoListener {
    void onSelectActivo(ActivosRes.activos activo);
}
