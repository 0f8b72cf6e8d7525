/*
 * Fragment with one picker for a caller-supplied list, framed by fixed head and foot pickers that
 * each show a single label. newInstance packs the list, both labels and a starting position into
 * arguments. onCreateView loads them and binds the views, and onActivityCreated applies the
 * position once the picker exists. Selections are reported to the OnSelectListener modulo the list
 * size.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melverel.ohdroid.timepickerlibrary.ColorRes2;
import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

public class TimeCircleSingleFragment extends Fragment {
  private CirclePickerItemView singlePickView;
  private CirclePickerItemView headView;
  private CirclePickerItemView footView;

  List<String> items;
  private List<String> headItems;
  private List<String> footItems;

  OnSelectListener selectListener;
  private int selectedIndex = 0;

  public static TimeCircleSingleFragment newInstance(ArrayList<String> items, String head,
      String foot, int position) {
    TimeCircleSingleFragment fragment = new TimeCircleSingleFragment();
    Bundle args = new Bundle();
    // The list, both labels and the position travel under these keys and are read back in
    // loadArguments.
    args.putStringArrayList("DATA", items);
    args.putString("HEAD_STR", head);
    args.putString("FOOT_STR", foot);
    args.putInt("POSTION", position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutRes2.fragment_single_view, container, false);
    loadArguments();
    bindViews(view);
    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The position is applied here, after bindViews has bound singlePickView, so the stored index
    // reaches the picker.
    setSelectedIndex(selectedIndex);
  }

  public void loadArguments() {
    ArrayList<String> data = getArguments().getStringArrayList("DATA");
    String headStr = getArguments().getString("HEAD_STR");
    String footStr = getArguments().getString("FOOT_STR");
    selectedIndex = getArguments().getInt("POSTION");
    items = data;

    // Head and foot are wrapped as one-item lists for setData; a null label becomes a single null
    // entry.
    headItems = new ArrayList<>();
    headItems.add(headStr);
    footItems = new ArrayList<>();
    footItems.add(footStr);
  }

  private void bindViews(View view) {
    headView = (CirclePickerItemView) view.findViewById(IdResources.tpv_head);
    singlePickView = (CirclePickerItemView) view.findViewById(IdResources.tpv_single_pick);
    footView = (CirclePickerItemView) view.findViewById(IdResources.tpv_foot);
    // Head and foot get the title colour and are fixed. All three views get the same column count
    // and text setting, so they are configured alike.
    headView.setPaintSelectedColor(ContextCompat.getColor(getActivity(), ColorRes2.item_title_color));
    footView.setPaintSelectedColor(ContextCompat.getColor(getActivity(), ColorRes2.item_title_color));
    footView.setColumnCount(3);
    headView.setColumnCount(3);
    singlePickView.setColumnCount(3);
    footView.setTextIsClose(true);
    headView.setTextIsClose(true);
    singlePickView.setTextIsClose(true);
    headView.setData(headItems);
    singlePickView.setData(items);
    footView.setData(footItems);
    footView.setFixed(true);
    headView.setFixed(true);
    singlePickView.setOnSelectChangeListener(new OnIndexSelectedListener(){
      @Override
      public void onSelected(int index) {
        final int t = index % items.size();
        if (selectListener != null) {
          selectListener.onSelectListener(t);
        }
      }
    });
    headView.refresh();
    singlePickView.refresh();
    footView.refresh();
  }

  public void setSelectListener(OnSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  /**
   * Stores the index even before the view exists. Once the view is bound, the picker gets the
   * index modulo the list size, so 7 in a 5-item list selects 2. The list must be non-empty, since
   * a zero size makes the modulo throw ArithmeticException.
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    if (singlePickView != null) {
      singlePickView.setSelectedIndex(selectedIndex % items.size());
    }
  }

  public int getSelectedIndex() {
    // Returns 0 until the view is bound.
    return singlePickView != null ? singlePickView.getSelectedIndex() % items.size() : 0;
  }
}
