/*
 * Lists cities and filters them as the user types, then returns the chosen city to whoever opened
 * the screen. newInstance keeps the tag in the arguments and puts the full list in MemoryCache
 * under "searchlist". onActivityCreated reads the list back and connects the adapter. search
 * narrows the rows and highlights the keyword, and a row tap posts a CityListEvent and finishes
 * the host activity.
 */
package com.main.world.job.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.cache.MemoryCache;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.ViewHolder;
import com.main.partner.job.adapter.BaseItemAdapter;
import com.main.world.circle.event.CityListEvent;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class SearchJobCityFragment extends BaseFragment {

    @BindView(R.id.absFindJobSearchListView)
    ListView findJobSearchListView;

    @BindView(R.id.empty)
    TextView emptyTv;

    /**
     * Full list read from MemoryCache when the activity is created; filterCities scans it and
     * never changes it.
     */
    private List<SearchCity> cities;

    /**
     * Grows by one on each tap and is posted as a whole, so it holds every city picked by this
     * fragment instance.
     */
    private List<SearchCity> selectedCities = new ArrayList<>();


    BaseItemAdapter<SearchCity> adapter;

   /**
    * Last non-empty search key; bindView uses it to highlight matches and stays null until the
    * first search.
    */
   String keyword;

    public static SearchJobCityFragment newInstance(String sendTag, List<SearchCity> result) {
        SearchJobCityFragment fragment = new SearchJobCityFragment();
        Bundle b = new Bundle();
        b.putString("sendTag", sendTag);
        // The list goes through the shared cache under a fixed key, not the Bundle, so
        // onActivityCreated gets whatever list is stored under that key when it runs.
        MemoryCache.getInstance().put("searchlist",result);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cities= (List<SearchCity>) MemoryCache.getInstance().get("searchlist");
        adapter=createAdapter();
        findJobSearchListView.setAdapter(adapter);
        // The tag is read from the arguments at click time, so the caller of newInstance decides
        // where the result event goes.
        findJobSearchListView.setOnItemClickListener((parent, view, position, id) -> selectCity(adapter.getItem(position),getArguments().getString("sendTag")));
    }
    public BaseItemAdapter<SearchCity> createAdapter(){
        return  new BaseItemAdapter<SearchCity>(getContext()) {
            @Override
            public View bindView(int position, View convertView, ViewHolder holder) {
                SearchCity item=getItem(position);
                TextView tvName=(TextView) holder.findView(R.id.tv_name);
                        // Each bind reads the current keyword, so rows rebuilt after replaceItems
                        // show the latest highlight.
                        tvName.setText(HighlightHelper.getInstance().buildHighlightedText(item.name,keyword));
                return convertView;
            }

            @Override
            public int getLayoutResId() {
                return R.layout.resume_find_job_city_search_of_item;
            }
        };
    }

    public List<SearchCity> getCities() {
        return cities;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search_job_city;
    }

    public void selectCity(SearchCity city, String sendTag) {
        selectedCities.add(city);
        CityListEvent.post(selectedCities,sendTag);
        // Finishing the host activity means only one selection is ever posted per opening of this
        // screen.
        getActivity().finish();
    }

    public void search(String key) {
        // An empty or null key returns at once, so the list, the empty text and the highlight
        // keyword keep their previous state.
        if (!TextUtils.isEmpty(key)) {
            keyword = key;
            // The empty message is shown first and hidden below only when something matched, so a
            // search with no match leaves it visible.
            emptyTv.setText(getString(R.string.search_empty_string, keyword));
            emptyTv.setVisibility(View.VISIBLE);
            List<SearchCity> filterCities = filterCities(key);
            adapter.replaceItems(filterCities);
            if (!filterCities.isEmpty()) {
                emptyTv.setVisibility(View.GONE);
            }
        }
    }

    public List<SearchCity> filterCities(String key) {
        List<SearchCity> filterKeywords = new ArrayList<>();
        for (SearchCity c : getCities()) {
            // Case-insensitive substring test: key "ON" matches "London" because both sides are
            // lowercased, and the list order is kept.
            if (c.name.toLowerCase().contains(key.toLowerCase())) {
                filterKeywords.add(c);
            }
        }
        return filterKeywords;
    }


}
