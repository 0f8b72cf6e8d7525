/*
 * Shows the circle categories as a selectable list. The presenter loads the categories and hands
 * them to onGetCircleType, which fills the adapter and selects the first row. Any selection,
 * automatic or by tap, posts a CircleTypeSelectedEvent with the category id and highlights that
 * row, so another fragment can show the chosen category. Load failures become toasts chosen by
 * exception type.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.main.world.circle.adapter.CircleTypeAdapter;
import com.oblefen.androidclient.circle.event.CircleTypeSelectedEvent;
import com.oblefen.androidclient.circle.model.CircleCategory;
import com.oblefen.androidclient.circle.mvp.presenter.CircleTypePresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CircleTypePresenterImpl;
import com.oblefen.androidclient.circle.mvp.view.CircleTypeView;
import com.main.common.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * 圈子左侧列表
 */
public class CircleTypeLeftListFragment extends ListFragment implements CircleTypeView {

    CircleTypeAdapter typeAdapter;

    @BindView(android.R.id.list)
    ListView mListView;

    CircleTypePresenter typePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain a ListView with android.R.id.list, which both ListFragment and
        // the mListView binding rely on.
        View view = inflater.inflate(R.layout.fragment_circle_type_left_list, container, false);
        ButterKnife.bind(this, view);
        // Created once the view exists, but categories are loaded only in onActivityCreated, after
        // the adapter is set.
        typePresenter = new CircleTypePresenterImpl(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before loadCircleTypes(), because onGetCircleType writes into it.
        typeAdapter = new CircleTypeAdapter(getActivity());
        setListAdapter(typeAdapter);

        typePresenter.loadCircleTypes();

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        CircleCategory.CategoryItem categoryItem = typeAdapter.getItem(position);
        selectItem(position, categoryItem);
    }

    @Override
    public void onGetCircleType(CircleCategory circleCategory) {
        // An unsuccessful result leaves the list unchanged and posts no event.
        if (circleCategory.isSuccess()) {
            typeAdapter.setItems(circleCategory.getCategories());
            // An empty category list posts no selection event.
            if (typeAdapter.getCount() > 0) {
                selectItem(0, typeAdapter.getItem(0));
            }
        }
    }

    @Override
    public void onError(Exception error) {
        // IO errors count as network failures and JSON errors as parse failures; anything else
        // gets the generic request-failed message.
        if (error instanceof IOException) {
            ToastUtils.showNetworkError(getActivity());
        } else if (error instanceof JSONException) {
            ToastUtils.showResource(getActivity(), R.string.parse_exception_message, 0);
        } else {
            ToastUtils.showResource(getActivity(), R.string.request_data_fail, 0);
        }
    }

    private void selectItem(int position, CircleCategory.CategoryItem categoryItem) {
        //发送到circle fragment
        EventBus.getDefault().post(new CircleTypeSelectedEvent(categoryItem.getId()));
        typeAdapter.setSelectedPosition(position);

    }


}
