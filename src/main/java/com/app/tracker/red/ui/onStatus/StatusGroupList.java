/*
 * Shows the status groups fetched from the API in a vertical list that can be filtered by name,
 * above a horizontal strip of the statuses that apply to the active asset. Every resume sends both
 * requests at once. The group request shows a loading dialog that both callbacks hide, so either
 * one can close it. The filter works on the last group list fetched, and tapping a group or a
 * status opens StatusList with the group id and name.
 */
package com.app.tracker.red.ui.onStatus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tracker.red.App;
import com.app.tracker.red.R;
import com.app.tracker.red.adapters.GroupStatusAdapter;
import com.app.tracker.red.adapters.StatusAdapter;
import com.app.tracker.red.databinding.ActivityStatusGroupListBinding;
import com.app.tracker.red.utils.StatusConstants;
import com.app.tracker.red.utils.StatusListener;
import com.app.tracker.service.api.Api;
import com.app.tracker.service.api.models.GroupStatusRes;
import com.app.tracker.service.api.models.StatusByAssetRes;
import com.app.tracker.service.constants;
import com.app.tracker.service.data.TrackerPreferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusGroupList extends AppCompatActivity implements StatusListener {
    /**
     * Replaced as a whole by each successful group fetch; the text filter always reads the latest
     * one.
     */
    List<GroupStatusRes.statusGroup> dataGroup = new ArrayList<>();
    private ActivityStatusGroupListBinding b;
    private TrackerPreferences prefs;
    /**
     * Stays null until a non-empty group list arrives, which is why the filter checks it before
     * calling filterList.
     */
    private GroupStatusAdapter adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityStatusGroupListBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        prefs = new TrackerPreferences(this);

        b.cfgBack.setOnClickListener(v -> finish());
        b.cfgRefresh.setOnRefreshListener(this::getGroupStatus);
        b.stateFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Rebuilds the filtered list on each edit with a case-insensitive substring match on
            // the group name. For example, "ent" matches "Entrega", and an empty filter keeps
            // every group.
            @Override
            public void afterTextChanged(Editable s) {
                List<GroupStatusRes.statusGroup> filteredGroup = new ArrayList<>();
                for (GroupStatusRes.statusGroup group : dataGroup) {
                    if (group.name.toLowerCase().contains(s.toString().toLowerCase())) {
                        filteredGroup.add(group);
                    }
                }

                if (adp != null) {
                    adp.filterList(filteredGroup);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGroupStatus();
        getStatusByAsset();
    }

    /**
     * Stops the swipe spinner at once, because the loading dialog shows progress from here on.
     * Offline shows dialog type 0, and a failed or non-200 response shows type 1.
     */
    private void getGroupStatus() {
        b.cfgRefresh.setRefreshing(false);
        if (!App.getLastInternetStatus()) {
            StatusConstants.showMultiDialog(this, 0);
        } else {
            StatusConstants.showLoading(this, getString(R.string.loading_status_group));
            Api.getInstance().gson().getGroupStatus(prefs.getAppToken())
                    .enqueue(new Callback<GroupStatusRes>() {
                        @Override
                        public void onResponse(Call<GroupStatusRes> call, Response<GroupStatusRes> response) {
                            if (response.body() != null && response.body().status == 200) {
                                dataGroup = response.body().data;
                                // An empty result only shows the empty-state text; the adapter
                                // already on the list is left untouched.
                                if (dataGroup.isEmpty()) {
                                    b.txtEmptyGroupStatus.setVisibility(View.VISIBLE);
                                } else {
                                    b.txtEmptyGroupStatus.setVisibility(View.GONE);
                                    adp = new GroupStatusAdapter(StatusGroupList.this, StatusGroupList.this, dataGroup);
                                    // Clears the old manager and adapter before attaching the new
                                    // ones, so the list is rebuilt on every refresh.
                                    b.stageList.setLayoutManager(null);
                                    b.stageList.setAdapter(null);
                                    b.stageList.setLayoutManager(new LinearLayoutManager(StatusGroupList.this, LinearLayoutManager.VERTICAL, false));
                                    b.stageList.setAdapter(adp);
                                }
                                StatusConstants.hideLoading();
                            } else {
                                StatusConstants.hideLoading();
                                StatusConstants.showMultiDialog(StatusGroupList.this, 1);
                            }
                        }

                        @Override
                        public void onFailure(Call<GroupStatusRes> call, Throwable t) {
                            StatusConstants.hideLoading();
                            StatusConstants.showMultiDialog(StatusGroupList.this, 1);
                        }
                    });
        }
    }

    /**
     * Rebuilds the status strip from scratch with a horizontal layout, passing this activity as
     * the listener that receives taps.
     */
    private void buildStates(List<StatusByAssetRes.detailStatus> detailStatuses) {
        b.stateList.setAdapter(null);
        b.stateList.setLayoutManager(null);
        b.stateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        StatusAdapter adapter = new StatusAdapter(this, this, detailStatuses);
        b.stateList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the loading dialog as soon as it gets a response, because the dialog opened by
     * getGroupStatus is shared by both requests.
     */
    private void getStatusByAsset() {
        if (!App.getLastInternetStatus()) {
            StatusConstants.showMultiDialog(this, 0);
            StatusConstants.hideLoading();
        } else {
            Api.getInstance().gson().getStatusByAssets(prefs.getAppToken(), prefs.getActiveID(), "1")
                    .enqueue(new Callback<StatusByAssetRes>() {
                        @Override
                        public void onResponse(Call<StatusByAssetRes> call, Response<StatusByAssetRes> response) {
                            StatusConstants.hideLoading();
                            if (response.body() != null && response.body().status == 200) {
                                if (!response.body().data.isEmpty()) {
                                    b.stateList.setVisibility(View.VISIBLE);
                                    b.stateAvailableStatus.setVisibility(View.VISIBLE);
                                    // Only the first element of data is read; its detailStatus
                                    // list fills the strip.
                                    List<StatusByAssetRes.detailStatus> detailStatuses = response.body().data.get(0).detailStatus;
                                    buildStates(detailStatuses);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StatusByAssetRes> call, Throwable t) {
                            constants.log("Ocurrio un error al obtener los grupos de estatus");
                        }
                    });
        }
    }

    @Override
    public void onSelectGroup(GroupStatusRes.statusGroup group) {
        StatusListener.super.onSelectGroup(group);
        Intent intent = new Intent(StatusGroupList.this, StatusList.class);
        intent.putExtra("id", String.valueOf(group.id));
        intent.putExtra("subtitle", group.name);
        startActivity(intent);
    }

    @Override
    public void onSelectGroupStatus(StatusByAssetRes.detailStatus status, int position) {
        StatusListener.super.onSelectGroupStatus(status, position);
        Intent intent = new Intent(StatusGroupList.this, StatusList.class);
        intent.putExtra("id", String.valueOf(status.idgroup_status));
        intent.putExtra("subtitle", status.group_status);
        startActivity(intent);
    }
}
