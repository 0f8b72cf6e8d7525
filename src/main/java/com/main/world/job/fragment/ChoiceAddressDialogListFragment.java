/*
 * Shows a vertical RecyclerView list of b_2 items, with the b_2 given to newInstance marked as
 * selected and item clicks sent to the listener given there. Items may arrive before or after the
 * adapter exists. setItems stores them and pushes them to the adapter when there is one, and
 * onActivityCreated pushes any stored items once it builds the adapter.
 */
package com.main.world.job.fragment;

import android.os.Bundle;

import androidwheelview.dusunboy.github.com.library.data.b_2;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.world.job.adapter.ChoiceAddressDialogRecyclerAdapter;
import com.main.world.job.adapter.RecyclerChoiceListener;
import com.oblefen.androidclient.R;

import java.util.List;

public class ChoiceAddressDialogListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Kept so that items supplied before onActivityCreated are still shown once the adapter is
     * created.
     */
    private List<b_2> items;
    private b_2 province;
    private RecyclerChoiceListener adapterListener;

    public static ChoiceAddressDialogListFragment newInstance(b_2 province, RecyclerChoiceListener adapterListener) {
        ChoiceAddressDialogListFragment fragment = new ChoiceAddressDialogListFragment();
        fragment.province = province;
        fragment.adapterListener = adapterListener;
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_dialog_choice_address_list;
    }

    private ChoiceAddressDialogRecyclerAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ChoiceAddressDialogRecyclerAdapter();
        adapter.setSelected(province);
        adapter.setItemClickListener(adapterListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
        // Covers the case where setItems ran before the adapter existed.
        if (items != null) adapter.setItems(items);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the listener and adapter; once adapter is null, setItems only stores the list.
        adapterListener = null;
        adapter.clearItemClickListener();
        adapter = null;
    }

    public void setItems(List<b_2> items) {
        this.items = items;
        if (adapter != null) adapter.setItems(this.items);
    }

}
