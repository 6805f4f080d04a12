package com.app.tracker.red.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.app.tracker.red.AppTestBase;
import com.app.tracker.red.R;
import com.app.tracker.red.ui.onPatrol.Patrols;
import com.app.tracker.red.ui.walkthroug.Walkthrough;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class MainTest extends AppTestBase {

    @Test
    public void dashboardListsTheDefaultModulesAndOpensOne() throws Exception {
        Main main = (Main) launch().get();
        // Without the location permission, the walkthrough is asked for first.
        assertEquals(Walkthrough.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tracking_menu).performClick();
        idle();
        List<String> titles = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), titles);
        assertTrue(titles.toString(), titles.containsAll(List.of("OnPatrol", "Streaming", "Formularios")));

        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OnPatrol");
        assertEquals(Patrols.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
