package com.pelrerex.xyd.activity.crm.customer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.crm.customer.TrackItemAdapter;
import com.pelrerex.xyd.bean.ClientDetailBackInfo;
import com.pelrerex.xyd.bean.TrackItemInfo;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.util.ArrayList;

import me.maxwin.view.XListView;

/**
 * Shows one client's follow-up history in a loading list. The track data is handed in through
 * applyTrackData (before or after the view exists) and is not fetched here.
 */
public class FollowHistoryFragment extends Fragment{
    private String clientId;
    private LoadingController loadingController;
    private XListView listView;

    ArrayList<TrackItemInfo> trackItems;
    private TrackItemAdapter adapter;

    private int totalNum;
    private int loaded;

    public FollowHistoryFragment() {
    }

    public FollowHistoryFragment(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View rootView = layoutInflater.inflate(R.layout.simple_loading_list, null);
        listView = (XListView) rootView.findViewById(R.id.lv_loading);
        show();
        return rootView;
    }


    /**
     * Replaces the held items and total with the given list, and resets loaded to 1 on every call.
     */
    public void applyTrackData(ClientDetailBackInfo.TrackLoadingList trackLoadingList) {
        loaded = 1;
        totalNum = trackLoadingList.getTotalNum();
        trackItems = trackLoadingList.getList();
        show();
    }

    /** Lists the held items once both they and the view exist. */
    private void show() {
        if (listView == null || trackItems == null)
            return;
        adapter = new TrackItemAdapter(getActivity(), trackItems);
        listView.setAdapter(adapter);
    }
}
