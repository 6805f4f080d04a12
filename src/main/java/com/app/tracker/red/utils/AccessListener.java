package com.app.tracker.red.utils;

import com.app.tracker.service.api.models.FormAccessList;

public interface AccessListener {
    void onSelectForm(FormAccessList.dataFormAccess item);
}
