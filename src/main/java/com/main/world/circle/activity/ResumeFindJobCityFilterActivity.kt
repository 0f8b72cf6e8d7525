/*
 * Lets the user pick one city, or up to maxCity cities, from a letter-indexed grid, a
 * current-location shortcut and a search fragment, then posts the result as a CityListEvent under
 * the caller's tag. In onCreate the screen reads its tag and mode, builds the presenter and wires
 * every listener. The city list arrives later through JobCityView.showCityList into
 * getAllCityList. Three pieces of state must stay in step in every handler: chooseList, the tags
 * in addTagView and the checkable flag on each adapter item. Cities picked in the search fragment
 * arrive through onEventMainThread, and cities chosen earlier are read from MemoryCache by
 * initListData.
 */
package com.main.world.circle.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidwheelview.dusunboy.github.com.library.data.SearchCity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocation
import android.widget.TextView
import com.common.log.Logger
import com.main.common.cache.MemoryCache
import com.main.common.component.base.BaseActivity
import com.main.common.utils.NetworkUtils
import com.main.common.utils.ToastUtils
import com.main.common.view.YYWSearchView
import com.main.partner.job.adapter.CityAdapter
import com.main.world.circle.event.CityListEvent
import com.main.world.circle.view.StickyGridHeader
import com.main.world.circle.view.TagView
import com.main.world.circle.view.TextItem
import com.main.world.job.api.JobApiDelegator
import com.main.world.job.api.JobApiImpl
import com.main.world.job.api.UnsupportedJobApi
import com.main.world.job.bean.CityListModel
import com.main.world.job.fragment.SearchJobCityFragment
import com.main.world.job.presenter.JobPresenter2
import com.main.world.job.presenter.RecruitPresenter
import com.main.world.job.presenter.RecruitViewAdapter
import com.oblefen.androidclient.R
import com.oblefen.androidclient.service.LocationHelper
import com.oblefen.androidclient.service.LocationReceiver
import com.oblefen.androidclient.view.RightCharacterListView
import com.main.world.legend.view.AutoScrollBackLayout
import de.greenrobot.event.EventBus

/**
 * 选择城市
 */
class ResumeFindJobCityFilterActivity : BaseActivity() {
    /**
     * Routes presenter callbacks (binding, errors, loading flag, loaded list) back into this
     * activity; it is built during construction, before any view exists.
     */
    private val jobCityView: RecruitViewAdapter = JobCityView(this)
    lateinit var mAdapter: CityAdapter
    /**
     * Assigned only in JobCityView.bindPresenter, so any read before JobPresenter2's constructor
     * has called it throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: RecruitPresenter
    lateinit var searchFragment: SearchJobCityFragment
    /**
     * The current selection, matched to tags and grid items by name; it is what gets posted back,
     * and in single-choice mode it holds at most one city.
     */
    var chooseList: MutableList<SearchCity> = mutableListOf()
    /**
     * When false, the first city picked is posted at once and the activity finishes.
     */
    var isMultiChoice = true
    /**
     * Row width used by the letter-jump arithmetic to turn item counts into grid positions.
     */
    var count = 3
    /**
     * Caller-supplied key sent with every CityListEvent.post so the receiver can tell which
     * request the result answers.
     */
    var tag: String = ""
    /**
     * Cap on addTagView.tagCount in multi-choice mode; reaching it shows a toast instead of
     * adding.
     */
    var maxCity = 5
    private val vFindJobLocationCity by lazy { findViewById<TextView>(R.id.vFindJobLocationCity)!! }
    private val cityGrid by lazy { findViewById<StickyGridHeader>(R.id.cityGrid)!! }
    private val addTagView by lazy { findViewById<TagView>(R.id.addTagView)!! }
    private val mRightCharacterListView by lazy { findViewById<RightCharacterListView>(R.id.mRightCharacterListView)!! }
    private val tvFindJobunUse by lazy { findViewById<TextView>(R.id.tvFindJobunUse)!! }
    private val tv_letter_show by lazy { findViewById<TextView>(R.id.tv_letter_show)!! }
    private val absFindJobSearch_view by lazy { findViewById<YYWSearchView>(R.id.absFindJobSearch_view)!! }
    private val all_city_ll by lazy { findViewById<View>(R.id.all_city_ll)!! }
    private val search_container by lazy { findViewById<View>(R.id.search_container)!! }
    private val scroll_back_layout by lazy { findViewById<AutoScrollBackLayout>(R.id.scroll_back_layout)!! }
    private class JobCityView(private val activity: ResumeFindJobCityFilterActivity) : RecruitViewAdapter() {
        override fun bindPresenter(presenter: RecruitPresenter) {
            activity.mPresenter = presenter
        }

        override fun showError(code: Int, message: String) {
            ToastUtils.show(activity, message, 2)
        }

        override fun showFlag(isLoading: Boolean) {
            if (isLoading) {
                activity.showProgressLoading()
            } else {
                activity.hideProgressLoading()
            }
        }

        override fun showCityList(city: CityListModel) {
            activity.getAllCityList(city)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        if(savedInstanceState!=null){
            // The !! makes a missing tag fail here, both on restore and on first start.
            tag = savedInstanceState.getString(CHOOSE_SEND_TAG)!!
            isMultiChoice = savedInstanceState.getBoolean(multiChoiceExtraKey)
        }else{
            tag = this.intent.getStringExtra(CHOOSE_SEND_TAG)!!
            isMultiChoice = this.intent.getBooleanExtra(multiChoiceExtraKey, true)
        }
        mRightCharacterListView.setTextSizeAndColor(13, ContextCompat.getColor(this, R.color.find_job_color_city_choise))
        // the presenter hands itself back through bindPresenter
        JobPresenter2(jobCityView, JobApiDelegator(JobApiImpl(this), UnsupportedJobApi(this)))
        mPresenter.onStopView()
        mAdapter = CityAdapter(this)
        cityGrid.setHeadersIgnorePadding(true)
        cityGrid.setAdapter(mAdapter)
        // Removing a tag unchecks every grid item with that name and drops the matching city from
        // chooseList, so the tag strip, the list and the grid still agree.
        addTagView.setTagClickListener { item, position ->
            val cityName = item.text
            Logger.e("aaaa", " text + " + cityName + " position + " + position + " ")
            // A fresh SearchCity is the fallback when no chosen city has the tapped name; if
            // several match, the last one found is removed.
            var removeItem =SearchCity()
            chooseList.forEach {
                if(it.name.equals(cityName)){
                    removeItem = it
                }
            }
            var data = mAdapter.data
            chooseList.remove(removeItem)
            data.filter { it.name == cityName}.forEach {
                it.checkable = false
            }
            mAdapter.notifyDataSetChanged()
            addTagView.toggleTag(TextItem(cityName))
            //当前位置取消
            setTopKey()
            if (cityName == vFindJobLocationCity.text) {
                // 这里不走点击事件，单独处理当前定位的点击
                if (vFindJobLocationCity.isSelected) {
                    vFindJobLocationCity.isSelected = !vFindJobLocationCity.isSelected
                }
            }else{
                vFindJobLocationCity.isSelected = false
            }
        }

        // In single-choice mode a tap replaces the whole selection; in multi-choice mode it
        // toggles the tapped city on or off.
        mAdapter.setCityListener (object : CitySelectListener {
            override fun onCitySelected(bean: SearchCity) {
                if(!isMultiChoice){
                    vFindJobLocationCity.isSelected = bean.name ==vFindJobLocationCity.text
                    chooseList.clear()
                    chooseList.add(bean)
                    addTagView.clearTags()
                    addTagView.toggleTag(TextItem(bean.name))
                }else{
                    if (bean.checkable) {
                        bean.checkable = false
                        chooseList.remove(bean)
                        addTagView.toggleTag(TextItem(bean.name))
                        if (bean.name == vFindJobLocationCity.text) {
                            vFindJobLocationCity.isSelected = false
                        }
                    } else if (!bean.checkable) {
                        // With maxCity 5 and five tags already shown, a sixth add is refused here;
                        // the return leaves chooseList, tags and grid untouched.
                        if (addTagView.tagCount >= maxCity) {
                            ToastUtils.show(this@ResumeFindJobCityFilterActivity, resources.getString(R.string.only_choose_regions,maxCity))
                            return
                        }
                        bean.checkable = true
                        chooseList.add(bean)
                        addTagView.toggleTag(TextItem(bean.name))
                        if (bean.name == vFindJobLocationCity.text) {
                            vFindJobLocationCity.isSelected = true
                        }
                    }
                }
                mAdapter.notifyDataSetChanged()
                setTopKey()
                // Posting comes after the grid and tag updates, so the event carries the one-city
                // list built above.
                if(!isMultiChoice){
                    CityListEvent.post(chooseList, tag)
                    finish()
                }
            }
        })
        mRightCharacterListView.setOnTouchingLetterChangedListener(object : RightCharacterListView.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(character: Int, word: String?) {
                //直接设置已有数据的偏移量
                tv_letter_show.visibility = View.VISIBLE
                // The !! throws if the view reports a null letter.
                tv_letter_show.text = word!!

                // For each letter before the touched one, that letter's city count is rounded up
                // to whole rows plus one further row, times count. With count 3, four cities give
                // 4/3=1 plus 2 rows, so 9 slots; three cities give 1 plus 1 row, so 6 slots. One
                // more is then added. Index 0 jumps straight to position 0.
                var selectionIndex = 0
                if (character != 0) {
                    if (character - 1 >= 0) {
                        for (i in 0..character - 1) {
                            selectionIndex += (mAdapter.data.filter {
                                it.firstChar.toUpperCase() == mRightCharacterListView.letters[i] }.size / count + if (mAdapter.data.filter { it.firstChar.toUpperCase() == mRightCharacterListView.letters[i] }.size % count == 0) 1 else 2) * count
                        }
                    }
                    selectionIndex++
                }
                cityGrid.setSelection(selectionIndex)
            }

            // The letter overlay is hidden and the index view's touch state reset only if the
            // overlay is showing.
            override fun onTouchOver() {
                if (tv_letter_show.visibility == View.VISIBLE) {
                    tv_letter_show.visibility = View.GONE
                    mRightCharacterListView.resetTouch()
                }
            }
        })
        // Posts an empty selection under tag and closes, whatever was chosen before.
        tvFindJobunUse.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                CityListEvent.post(mutableListOf<SearchCity>(), tag)
                finish()
            }
        })
        // The view's tag is set only by the location receiver below; until then the cast to
        // SearchCity throws.
        vFindJobLocationCity.setOnClickListener {
            //处理当前位置的城市点击事件
            val cityBean = vFindJobLocationCity.tag as SearchCity
            val contains = addTagView.containsTag(cityBean.name)
            // The cap blocks only adding; an already-tagged location city can still be deselected
            // when the limit is reached.
            if (addTagView.tagCount >= maxCity && !contains) {
                ToastUtils.show(this@ResumeFindJobCityFilterActivity, resources.getString(R.string.only_choose_regions,maxCity))
                return@setOnClickListener
            }
            vFindJobLocationCity.isSelected = !vFindJobLocationCity.isSelected
            //当前城市
            mAdapter.data.filter {
                it.name.equals(cityBean.name)
                    }.forEach {
                        // Flipping checkable assumes the grid items with this name currently agree
                        // with contains.
                        it.checkable = !it.checkable
                    }
            mAdapter.notifyDataSetChanged()
            if(!isMultiChoice){
                chooseList.clear()
                chooseList.add(cityBean)
                addTagView.clearTags()
                addTagView.toggleTag(TextItem(cityBean.name))
                CityListEvent.post(chooseList, tag)
                finish()
            }else{
                if(contains){
                    chooseList.remove(cityBean)
                }else{
                    chooseList.add(cityBean)
                }
                addTagView.toggleTag(TextItem(cityBean.name))
                setTopKey()
            }
        }

        // The receiver fills the location shortcut only when the reported city name matches an
        // item already loaded in the adapter; otherwise it returns and location keeps running
        // until a match arrives. The !! throws on a null location.
        var locationHelper = LocationHelper()
        locationHelper.setReceiver(object : LocationReceiver {
            override fun onReceive(district: Int, lat: Double, lon: Double, aMapLocation: AMapLocation?) {
                if (!TextUtils.isEmpty(aMapLocation!!.city)) {
                    val cityBean = mAdapter.data.filter { it.name.equals(aMapLocation.city) }.firstOrNull() ?: return
                    vFindJobLocationCity.visibility = View.VISIBLE
                    vFindJobLocationCity.text = cityBean.name
                    vFindJobLocationCity.tag = cityBean
                    locationHelper.stopLocation()
                }
            }
        })
        initListData();
        // The fragment gets the tag and the adapter's data as they are at this point in onCreate.
        searchFragment = SearchJobCityFragment.newInstance(tag, mAdapter.data)
        supportFragmentManager.beginTransaction().add(R.id.search_container, searchFragment).commit()
        absFindJobSearch_view.setQueryHint(resources.getString(R.string.circle_search_position))
        absFindJobSearch_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean {
                absFindJobSearch_view.clearFocus()
                hideInput()
                return true
            }

            // An empty query brings back the full grid; any other text hides it and hands the
            // query to the search fragment.
            override fun onQueryTextChange(text: String?): Boolean {
                if (TextUtils.isEmpty(text)) {
                    all_city_ll.visibility = View.VISIBLE
                    search_container.visibility = View.GONE
                } else {
                    all_city_ll.visibility = View.GONE
                    search_container.visibility = View.VISIBLE
                    searchFragment.search(text)
                }
                return true
            }
        })
        scroll_back_layout.setup()
    }

    /**
     * The tag strip is shown only while it holds at least one tag.
     */
    fun setTopKey() {
            addTagView.visibility = if (addTagView.tagCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Loads the previously chosen cities from MemoryCache into chooseList and the tag strip; grid
     * checkmarks for them are applied later in getAllCityList. The button is styled by whether
     * that list is empty, and with no cache entry nothing changes. Since it uses addAll, a second
     * call would duplicate entries.
     */
    fun initListData() {
        if (MemoryCache.getInstance().get(cityListCacheKey) != null) {
            // Unchecked cast: the cached value must be a MutableList of SearchCity or this throws.
            chooseList.addAll(MemoryCache.getInstance().get(cityListCacheKey) as MutableList<SearchCity>)
            var allTags = mutableListOf<TextItem>()
            chooseList.forEach {
                allTags.add(TextItem(it.name))
            }
            addTagView.setTags(allTags)

            if(chooseList.size == 0){
                tvFindJobunUse.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_city_filter_white_solid_press))
                tvFindJobunUse.setTextColor(Color.WHITE)
            }else{
                tvFindJobunUse.setBackgroundDrawable(resources.getDrawable(R.drawable.selector_city_filter_of_resume_find_job))
                tvFindJobunUse.setTextColor(resources.getColorStateList(R.color.selector_city_text_color))
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Only events whose name equals CHOOSE_SEND_TAG are
     * handled, and only when the payload is a SearchCity.
     */
    fun onEventMainThread(event: CityListEvent) {
        //只处理这里面的事件 不打扰别人的章程
        if (event.name.equals(CHOOSE_SEND_TAG)) {
            val city = event.payload
            if (city is SearchCity) {
                vFindJobLocationCity.isSelected = vFindJobLocationCity.text ==city.name
                // Any received city switches the button to its non-empty styling.
                tvFindJobunUse.setBackgroundDrawable(resources.getDrawable(R.drawable.selector_city_filter_of_resume_find_job))
                tvFindJobunUse.setTextColor(resources.getColorStateList(R.color.selector_city_text_color))
                // Single choice: clears every checkmark, checks the items with this name and
                // replaces both the selection and the tags with this city alone.
                if(!isMultiChoice){
                    mAdapter.data.filter {
                        it.checkable
                    }.forEach {
                        it.checkable = false
                    }
                    mAdapter.data.filter {
                        it.name == city.name
                    }.forEach {
                        it.checkable = true
                    }
                    chooseList.clear()
                    chooseList.add(city)
                    addTagView.setSingleTag(TextItem(city.name))
                    mAdapter.notifyDataSetChanged()
                    setTopKey()
                }else{
                    // Multi choice: ignored once the cap is reached; otherwise each grid item with
                    // this name is checked, and the city is added to chooseList and tags only if
                    // it is not already tagged. With no matching grid item, nothing changes.
                    if(addTagView.tagCount >= maxCity){
                        return
                    }
                    mAdapter.data.filter {
                        it.name.equals(city.name)
                    }.forEach {
                        it.checkable = true
                        if (!addTagView.containsTag(city.name)) {
                            chooseList.add(city)
                            addTagView.toggleTag(TextItem(city.name))
                        }
                        mAdapter.notifyDataSetChanged()
                        setTopKey()
                    }

                }
            }
        }
    }

    /**
     * Only tag and mode are saved; after recreation, chooseList is rebuilt by initListData from
     * whatever MemoryCache still holds.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CHOOSE_SEND_TAG, tag)
        outState.putBoolean(multiChoiceExtraKey, isMultiChoice)
    }

    /**
     * Reached through JobCityView.showCityList. With no network it only toasts; an empty list
     * shows the network-error toast. Otherwise it fills the adapter, builds the side index from
     * each city's first character (duplicates removed, list order kept) and re-checks every grid
     * item whose name is in chooseList.
     */
    fun getAllCityList(searchCityListModel: CityListModel) {
        if (checkNetworkAvailable()) {
            if (searchCityListModel.getCities().size > 0) {

                mAdapter.replaceItems(searchCityListModel.getCities())
                mRightCharacterListView.setCharacter(searchCityListModel.getCities().map { it.firstChar }.distinct())
                mRightCharacterListView.visibility = View.VISIBLE

                (0..chooseList.size - 1).forEach {
                    val city = chooseList.get(it)
                    mAdapter.data.filter { it.name.equals(city.name) }.forEach {
                        it.checkable = true
                    }
                }
                mAdapter.notifyDataSetChanged()
                setTopKey()

            } else {
                ToastUtils.showNetworkError(this)
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.resume_find_job_city_filter_activity_of_layout
    }

    override fun onDestroy() {
        super.onDestroy()
        //释放资源
        if (mPresenter != null) {
            mPresenter.release()
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * When offline it also hides the progress indicator, so a pending load spinner does not stay
     * up.
     */
    private fun checkNetworkAvailable(): Boolean {
        if (NetworkUtils.isNetworkAvailable(this)) {
            return true
        } else {
            hideProgressLoading()
            ToastUtils.showNetworkError(this)
            return false
        }
    }

    override fun onResume() {
        absFindJobSearch_view.clearFocus()
        super.onResume()
    }

    /**
     * The same CHOOSE_SEND_TAG string is used both as the extra/bundle key for the caller's tag
     * and as the event name accepted in onEventMainThread.
     */
    companion object {
        private val CHOOSE_SEND_TAG = ResumeFindJobCityFilterActivity::class.java.simpleName + "_TAG"
        private val cityListCacheKey = "cach_city_list"
        private val multiChoiceExtraKey = "multi_choice_extra"
        /**
         * The JvmField copies expose the private keys to Java callers under stable names.
         */
        @JvmField val KEY_TAG = CHOOSE_SEND_TAG
        @JvmField val KEY_CACHE = cityListCacheKey
        @JvmField val KEY_FLAG = multiChoiceExtraKey

        /** Opens the city filter; the cities already chosen go through MemoryCache (CityFilterLauncher). */
        fun launch(context: android.content.Context, tag: String, cityList: List<SearchCity>?, multiChoice: Boolean) {
            CityFilterLauncher().launch(context, tag, cityList, multiChoice)
        }
    }
}
