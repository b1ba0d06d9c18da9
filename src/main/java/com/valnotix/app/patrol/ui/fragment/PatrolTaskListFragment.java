/*
 * Shows a list holding one default-constructed task, with no network request and no click
 * handling; each onCreateView builds a fresh list and adapter.
 */
package com.valnotix.app.patrol.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnotix.app.R;
import com.valnotix.app.basic.ui.view.CustomListview;
import com.valnotix.app.patrol.model.PatrolTask;
import com.valnotix.app.patrol.ui.adapter.PatrolTaskListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatrolTaskListFragment extends Fragment{

    private CustomListview listView;
    private PatrolTaskListAdapter adapter;
    private List<PatrolTask> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
         View view =  inflater.inflate(R.layout.tfw_basic_listview,container,false);
        listView = (CustomListview)view.findViewById(R.id.basic_listview_clv);
        list = new ArrayList<PatrolTask>();
        // The single row comes from a PatrolTask built with no arguments, so the adapter renders
        // whatever defaults that object holds.
        PatrolTask t = new PatrolTask();
        list.add(t);
        adapter = new PatrolTaskListAdapter(this.getContext(),list);
        listView.setAdapter(adapter);
        return view;
    }
}
