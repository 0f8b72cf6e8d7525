/*
 * Screen where the user picks job-search filters (position, work place, salary, work type), starts
 * a search, and sees or clears past searches. Presenters load the filter options, the city list
 * and the history asynchronously and report back through the view-interface callbacks. The filter
 * option list and the chosen cities are kept in MemoryCache, and the chosen positions and cities
 * come back from picker activities as EventBus events tagged with eventTag. Each choice is stored
 * twice: codes and ids go into jobParams, display names go into searchParams or the subtitles. The
 * search button or a history row hands both objects to SearchJobsActivity.
 */
package com.main.world.circle.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidwheelview.dusunboy.github.com.library.data.SearchCity
import com.main.common.cache.MemoryCache
import com.main.common.component.base.BaseFragment
import com.main.common.utils.EventBusUtils
import com.main.common.utils.NetworkUtils
import com.main.common.utils.ToastUtils
import com.main.partner.job.model.JobSearchParam
import com.main.partner.job.model.ResumeModel
import com.main.partner.job.presenter.ResumeFindJobCityFilterPresenter
import com.main.partner.job.presenter.SearchJobsPresenter
import com.main.partner.job.view.JobParamsView
import com.main.partner.job.view.SearchJobsView
import com.main.partner.settings.view.UnScrollableListView
import com.main.world.circle.activity.ChoosePositionActivity
import com.main.world.circle.activity.ResumeFindJobCityFilterActivity
import com.main.world.circle.adapter.FindJobAdapter
import com.main.world.circle.adapter.SalaryTextAdapter
import com.main.world.circle.event.CityListEvent
import com.main.world.circle.event.ResumeListEvent
import com.main.world.circle.event.TextPayloadEvent
import com.main.world.circle.model.BaseResponse
import com.main.world.circle.model.CircleOptionsModel
import com.main.world.circle.model.JobHistoryModel
import com.main.world.circle.model.JobParamListModel
import com.main.world.circle.model.JobSearchModel
import com.main.world.circle.model.SearchJobHistoryModel
import com.main.world.circle.model.SortableOption
import com.main.world.circle.mvp.presenter.impl.JobParamsPresenterImpl
import com.main.world.circle.mvp.presenter2.JobSearchPresenter
import com.main.world.circle.mvp.view.JobsParamView
import com.main.world.circle.view.FindjobTextView
import com.main.world.job.activity.SearchJobsActivity
import com.oblefen.androidclient.R
import org.jetbrains.anko.onClick
import org.jetbrains.anko.onItemClick

/**
 * Serves as the view for three presenters; SearchJobsView, JobParamsView and JobsParamView
 * callbacks are how each asynchronous load reports back here.
 */
class FindJobFragment : BaseFragment(), SearchJobsView, JobParamsView, JobsParamView {

    companion object {
        /**
         * MemoryCache key for the JobParamListModel. onGetJobsParamListFinish writes it,
         * ensureJobParams reads it and onDestroyView removes it.
         */
        private var jobParamsCacheKey = "job_params"
        /**
         * Passed to ChoosePositionActivity and ResumeFindJobCityFilterActivity; ResumeListEvent
         * and CityListEvent are acted on only when their name equals this tag, except the isFlag
         * branch.
         */
        var eventTag = "FindJobFragment"
            private set
        /**
         * MemoryCache key for the chosen cityList. History clicks, city events and the city-list
         * callback write it, restoreCities reads it and onDestroyView removes it.
         */
        var cityListCacheKey = "cach_city_list"
            private set
    }

    /**
     * These getters call findViewById on every read and cast the result to a non-null type, so
     * they may only be read while the fragment's view exists.
     */
    val ftx_fiding_position: FindjobTextView
        get() = view?.findViewById<View>(R.id.ftx_fiding_position) as FindjobTextView

    val ftx_findjob_salaryrange: FindjobTextView
        get() = view?.findViewById<View>(R.id.ftx_findjob_salaryrange) as FindjobTextView
    val ftx_fiding_work_quality: FindjobTextView
        get() = view?.findViewById<View>(R.id.ftx_fiding_work_quality) as FindjobTextView

    val ftx_fiding_wrokplace: FindjobTextView
        get() = view?.findViewById<View>(R.id.ftx_fiding_wrokplace) as FindjobTextView

    val text_clear_history: TextView
        get() = view?.findViewById<View>(R.id.text_clear_history) as TextView
    val search_history_record: UnScrollableListView
        get() = view?.findViewById<View>(R.id.search_history_record) as UnScrollableListView
    val rb_search_match: Button
        get() = view?.findViewById<View>(R.id.rb_search_match) as Button

    val layout_history: View
        get() = (view?.findViewById<View>(R.id.layout_history) as View)

    val line: View
        get() = (view?.findViewById<View>(R.id.line) as View)

    /**
     * Loads and clears the search history; results arrive in onSearchJobsHistoryFinish and
     * onClearJobsHistoryFinish or their error callbacks.
     */
    val mPresenter: SearchJobsPresenter by lazy {
        JobSearchPresenter(this)
    }

    /**
     * Attached in onActivityCreated and detached in onDestroyView; refreshParamList reports to
     * onGetJobsParamListFinish.
     */
    val mJobParamsPresenter: JobParamsPresenterImpl by lazy {
        JobParamsPresenterImpl()
    }
    /**
     * loadCityList reports to onSearchCityListFinish, which picks the current city.
     */
    val cityFitlerPresenter: ResumeFindJobCityFilterPresenter by lazy {
        ResumeFindJobCityFilterPresenter(this)
    }

    /**
     * Filled only by ensureJobParams from the MemoryCache entry, so it stays null until the
     * parameter list has arrived.
     */
    var jobParamList: JobParamListModel? = null
        private set

    /**
     * 城市
     */
    var cityList: MutableList<SearchCity> = mutableListOf()
        private set

    /**
     * 职位
     */
    var positionList: MutableList<ResumeModel> = mutableListOf()
        private set


    /**
     * Holds the codes and ids sent to the search (positionId, position codes, city codes, salary
     * code), while searchParams holds the matching display names.
     */
    var jobParams = JobSearchParam()
        private set

    var searchParams = JobSearchParam()
        private set

    override fun getLayoutResource(): Int {
        return R.layout.fragment_find_jobs
    }

    override fun getPresenterContext(): Context? {
        return activity
    }

    override fun getActivityContext(): Context? {
        return activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter is attached before loadJobParams because loadJobParams immediately calls
        // refreshParamList.
        mJobParamsPresenter.attach(this)

        // Registration comes before any picker can be opened, so the events those pickers post are
        // received.
        EventBusUtils.registerIfAbsent(this)

        this.loadJobParams()

        this.bindClickListeners()

        ftx_fiding_position.isFocusable = true
        ftx_fiding_position.isFocusableInTouchMode = true
        ftx_fiding_position.requestFocus()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached parameter list and city list are removed so that a recreated fragment loads
        // them afresh.
        EventBusUtils.unregisterIfRegistered(this)

        MemoryCache.getInstance().remove(jobParamsCacheKey)
        MemoryCache.getInstance().remove(cityListCacheKey)

        mJobParamsPresenter.detach(this)
        cityFitlerPresenter.detach()
    }

    override fun onDeliveryResumeFinish(baseResponse: BaseResponse?) {}

    override fun onDeliveryResumeError(baseResponse: BaseResponse?) {}

    override fun onSearchJobsFinish(jobSearchModel: JobSearchModel?) {}

    override fun onSearchJobsError(jobSearchModel: JobSearchModel?) {}

    /**
     * 填充数据
     */
    fun updateSubTitles() {

        // If the parameter list is not cached yet, ensureJobParams starts a reload and this
        // returns without touching the subtitles.
        if (!this.ensureJobParams()) return

        // The position subtitle is reset to the "choose" text, which the search button treats as
        // nothing having been chosen.
        this.ftx_fiding_position.subTitle = resources.getString(R.string.findjob_choise)
        // Defaults shown are the first salary option and the second work-type option, so workPay
        // needs at least one entry and workType at least two.
        this.ftx_findjob_salaryrange.subTitle = jobParamList!!.workPay[0].label
        this.ftx_fiding_work_quality.subTitle = jobParamList!!.workType[1].label

    }

    private fun bindClickListeners() {

        ftx_fiding_position.onClick {

            // When the parameters are not cached this click only triggers a reload, and the user
            // must tap again.
            if (!this.ensureJobParams()) {
                return@onClick
            }
            if (checkNetwork()) {
                hideLoading()
                // The cast requires positionList to be an ArrayList at runtime. mutableListOf
                // gives one, and lists taken from ResumeListEvent must be one as well.
                ChoosePositionActivity.launch(activity, eventTag, positionList as ArrayList<ResumeModel>)
            }
        }

        ftx_fiding_wrokplace.onClick {
            if (checkNetwork())
                ResumeFindJobCityFilterActivity
                        .launch(activity!!, eventTag, cityList, false)
        }

        // On confirmation clearSearchHistory runs, and onClearJobsHistoryFinish hides the history
        // block.
        text_clear_history.onClick {
            AlertDialog.Builder(activity!!)
                    .setMessage(activity!!.resources.getString(R.string.search_clean_history))
                    .setPositiveButton(R.string.ok) { dialog, which -> clearSearchHistory() }
                    .setNegativeButton(R.string.cancel, null)
                    .create().show()
        }

        ftx_findjob_salaryrange.onClick {
            // jobParamList is read before showOptionDialog calls ensureJobParams. It is already
            // set once updateSubTitles has run after the parameters arrived.
            showOptionDialog(ftx_findjob_salaryrange, jobParamList?.workPay)
        }

        // Restores a past search: codes and ids go into jobParams, names go into searchParams, and
        // the city and position lists are rebuilt from the row.
        search_history_record.onItemClick { parent, view, position, id ->
            if (checkNetwork()) {
                val history = search_history_record.adapter.getItem(position) as SearchJobHistoryModel

                jobParams.keyword = history.keyword
                jobParams.positionId = history.positionIds
                jobParams.position = history.positionCodes
                jobParams.city = history.cityCodes
                // The history salary is converted with toString before it is put into jobParams.
                jobParams.salary = history.salary.toString()

                searchParams.position = history.positionNames
                searchParams.city = history.cityNames
                searchParams.salary = history.salaryName
                // Both lists are emptied first, so a row with no city or position names leaves
                // them empty rather than keeping the earlier choice.
                cityList.clear()
                positionList.clear()
                if (!history.cityNames.isNullOrEmpty()) { cityList.run {
                    // 历史 记录保存的是id id与名字一一对应
                    history.cityNames.split("，").zip(history.cityCodes.split(",")).forEach {
                        val city: SearchCity = SearchCity()
                        city.name = it.first
                        city.code = it.second
                        add(city)
                    }
                } }

                if (!history.positionCodes.isNullOrEmpty()) { positionList.run {

                    // Same pairing as the cities, but codes come first. Each ResumeModel gets a
                    // code and a name only, with no id.
                    history.positionCodes.split(",").zip(history.positionNames.split("，")).forEach{
                        val resumeModel = ResumeModel()
                        resumeModel.setCode(it.first)
                        resumeModel.name = it.second
                        add(resumeModel)
                    }
                } }

                // The rebuilt city list is cached under cityListCacheKey, replacing any earlier
                // entry.
                MemoryCache.getInstance().put(cityListCacheKey, cityList)
                SearchJobsActivity.launch(activity, jobParams, searchParams,
                        positionList as ArrayList<ResumeModel>)

            }
        }


        rb_search_match.onClick {

            // Checks run in order: network, position chosen, place chosen, then neither subtitle
            // empty. The first failure shows a toast and stops.
            if (!checkNetwork()) {
                return@onClick
            }

            if (ftx_fiding_position!!.subTitle.equals(resources.getString(R.string.findjob_choise))) {
                ToastUtils.show(activity, resources.getString(R.string.findjob_choose_job), 3)
                return@onClick
            }
            if (ftx_fiding_wrokplace!!.subTitle.equals(resources.getString(R.string.findjob_choise))) {
                ToastUtils.show(activity, resources.getString(R.string.findjob_choose_place), 3)
                return@onClick
            }
            if (ftx_fiding_position?.subTitle.isNullOrEmpty() || ftx_fiding_wrokplace?.subTitle.isNullOrEmpty()) {
                ToastUtils.show(activity, resources.getString(R.string.findjob_choose_nonull), 3)
                return@onClick
            }

            // A "not limit" or "choose" subtitle becomes an empty name. Otherwise the subtitle
            // text is sent as it is, including any "..." truncation from setPositions or
            // restoreCities.
            searchParams.position = if (ftx_fiding_position!!.subTitle.equals(resources.getString(R.string.findjob_notlimit)) ||
                    ftx_fiding_position?.subTitle.equals(resources.getString(R.string.findjob_choise))) "" else ftx_fiding_position?.subTitle
            searchParams.city = if (ftx_fiding_wrokplace!!.subTitle.equals(resources.getString(R.string.findjob_notlimit)) ||
                    ftx_fiding_wrokplace?.subTitle.equals(resources.getString(R.string.findjob_choise))) "" else ftx_fiding_wrokplace?.subTitle

            // Keyword, salary, education, experience and work type are blanked, so a salary or
            // work type picked in the dialogs is not sent. Only position and city filters remain
            // in jobParams.
            jobParams.keyword = ""
            jobParams.salary = ""
            jobParams.education = ""
            jobParams.experience = ""
            jobParams.workType = ""

            SearchJobsActivity.launch(activity, jobParams, searchParams, positionList as ArrayList<ResumeModel>)

        }

    }

    /**
     * Returns true and refreshes jobParamList when the parameter list is cached. Otherwise it
     * starts loadJobParams and returns false, so callers simply skip their action.
     */
    private fun ensureJobParams(): Boolean {

        val listCache = MemoryCache.getInstance().get(jobParamsCacheKey)
        if (listCache == null) {
            this.loadJobParams()
            return false
        }
        this.jobParamList = listCache as JobParamListModel
        return true
    }

    private fun checkNetwork(): Boolean {

        // Hides any loading indicator before showing the network-error toast, so a failed check
        // never leaves the spinner showing.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            hideLoading()
            ToastUtils.showNetworkError(activity)
            return false
        }
        return true
    }


    /**
     * Every call requests the parameter list, resets the work-place subtitle, reloads the city
     * list and reloads the history. Without network it does none of these.
     */
    private fun loadJobParams() {

        if (!checkNetwork())
            return

        // The loading indicator is hidden in the presenter callbacks and in checkNetwork.
        showLoading12()
        mJobParamsPresenter.refreshParamList()

        this.showInitialTitles()
        this.loadSearchHistory()
    }

    private fun showInitialTitles() {

        // The work place shows "choose" until onSearchCityListFinish finds the current city.
        ftx_fiding_wrokplace.subTitle = resources.getString(R.string.findjob_choise)

        this.cityFitlerPresenter.loadCityList()
    }

    private fun loadSearchHistory() {
        mPresenter.loadJobsHistory()
    }

    private fun clearSearchHistory() {
        mPresenter.clearJobsHistory()
    }


    private fun showOptionDialog(view: FindjobTextView?, list: List<SortableOption>?) {

        if (!this.ensureJobParams()) return

        val builder = AlertDialog.Builder(activity!!)
        val adapter = SalaryTextAdapter(activity, list)

        // A chosen option sets the subtitle to its label and stores its code in jobParams through
        // setFilterValue.
        builder.setAdapter(adapter) { _, which ->
            val option = adapter.getItem(which)
            view!!.subTitle = option.label

            setFilterValue(view, option.code)

        }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
    }

    fun setFilterValue(findjobTextView: FindjobTextView, value: String?) {

        // The field to fill is chosen by the view id. An id not listed here leaves jobParams
        // unchanged.
        when (findjobTextView.id) {
            R.id.ftx_findjob_salaryrange -> jobParams.setSalary(value)
            R.id.ftx_fiding_work_quality -> jobParams.setWorkType(value)

            R.id.ftx_setting_request_education -> jobParams.setEducation(value)
            R.id.ftx_setting_work_experience -> jobParams.setExperience(value)

        }

    }

    private fun showHistory(list: List<SearchJobHistoryModel>) {

        // Lists longer than 16 are cut to their first 15 rows. Example: 17 entries show 15, while
        // exactly 16 show all 16.
        val itemCuts = if (list.size > 16) list.take(15) else list

        val findJobAdapter = FindJobAdapter(activity)
        findJobAdapter.setData(itemCuts)
        search_history_record.setAdapter(findJobAdapter)

    }


    /**
     * Requires a non-empty list because first() throws on an empty one; both callers check the
     * size first.
     */
    private fun setPositions(list: MutableList<ResumeModel>) {
        positionList = list
        var positionName = positionList.first().positionName

        val positionIds: StringBuilder = StringBuilder(positionList.first().id)
        val positionCodes: StringBuilder = StringBuilder(positionList.first().code)

        // Ids and codes are joined with ASCII commas in list order. Example: ids 1, 2 and 3 become
        // "1,2,3".
        positionList.drop(1).forEach {
            positionIds.append(",")
            positionCodes.append(",")
            positionIds.append(it.id)
            positionCodes.append(it.code)
        }
        // The shown name uses at most the first two positions, joined with a full-width comma.
        if (positionList.size > 1) {
            positionName = positionList.get(0).positionName + "，" + positionList.get(1).positionName
        }

        if (positionIds.length != 0) {
            jobParams.positionId = positionIds.toString()
            jobParams.position = positionCodes.toString()
        }

        // Names longer than 11 characters are cut to 11 and followed by "...". Example: a
        // 14-character name shows its first 11 characters plus "...".
        if (positionName.length > 11) {
            ftx_fiding_position.subTitle = positionName.substring(0, 11) + "..."
        } else {
            ftx_fiding_position.subTitle = positionName
        }

    }

    /**
     * Reads the list back from MemoryCache. The cityList field is replaced by the cached list, so
     * both refer to the same object.
     */
    private fun restoreCities() {

        if (MemoryCache.getInstance().get(cityListCacheKey) != null) {

            cityList = MemoryCache.getInstance().get(cityListCacheKey) as MutableList<SearchCity>
            val subTitle: StringBuilder = StringBuilder(cityList.first().name)
            val codeSb: StringBuilder = java.lang.StringBuilder(cityList.first().code)
            // 取第一个以后的数据
            cityList.drop(1).forEach {
                codeSb.append(",")
                subTitle.append(", ")
                codeSb.append(it.code)
                subTitle.append(it.name)

            }

            if (codeSb.length != 0)
                jobParams.city = codeSb.toString()

            if (subTitle.length > 11) {
                ftx_fiding_wrokplace!!.subTitle = subTitle.substring(0, 11) + "..."
            } else {
                ftx_fiding_wrokplace!!.subTitle = subTitle.toString()
            }
        }


    }

    override fun onGetJobsParamListFinish(jobParamListModel: JobParamListModel?) {
        hideLoading()
        // The list is cached first because updateSubTitles reads it back through ensureJobParams.
        MemoryCache.getInstance().put(jobParamsCacheKey, jobParamListModel)

        this.updateSubTitles()

    }

    override fun onGetJobsParamListError(baseResponse: BaseResponse?) {
        hideLoading()
    }

    override fun onSearchJobsHistoryFinish(jobHistoryModel: JobHistoryModel?) {
        hideLoading()
        // A non-null model with an empty list leaves the history views as they were. Only a null
        // model hides them.
        if (jobHistoryModel != null) {
            if (jobHistoryModel.historyList.size > 0) {
                search_history_record.visibility = View.VISIBLE
                layout_history.visibility = View.VISIBLE
                line.visibility = View.GONE
                showHistory(jobHistoryModel.historyList)
            }
        } else {
            search_history_record.visibility = View.GONE
            layout_history.visibility = View.GONE
            line.visibility = View.GONE
        }
    }

    override fun onSearchJobsHistoryError(jobHistoryModel: JobHistoryModel?) {
        hideLoading()
    }

    override fun onClearJobsHistoryFinish() {
        hideLoading()
        search_history_record.visibility = View.GONE
        layout_history.visibility = View.GONE
        line.visibility = View.GONE
    }

    override fun onClearJobsHistoryError() {
        hideLoading()
    }


    override fun onSearchCityListFinish(searchCityListModel: CircleOptionsModel) {
        hideLoading()

        // singleOrNull yields a city only when exactly one entry matches cityCode. No match or
        // several matches fall back to the "choose" text.
        val model = searchCityListModel.cityList.singleOrNull { it.code == searchCityListModel.cityCode }

        if (model != null) {
            val name: String? = model.name
            ftx_fiding_wrokplace.subTitle = name
            jobParams.setCity(searchCityListModel.cityCode)
            // 填充数据
            cityList.clear()
            cityList.add(model)
            // The single current city becomes the cached selection, so later reads of
            // cityListCacheKey start from it.
            MemoryCache.getInstance().put(cityListCacheKey, cityList)

        } else {
            ftx_fiding_wrokplace.subTitle = resources.getString(R.string.findjob_choise)
        }
    }

    //搜索页面点击的选择职位eventbus接受该页面返回数据
    fun onEventMainThread(event: ResumeListEvent) {

        // isFlag means "no limit": the position list, ids and codes are emptied, so the search
        // carries no position filter.
        if (event.isFlag) {
            ftx_fiding_position.subTitle = resources.getString(R.string.findjob_notlimit)
            positionList.clear()
            jobParams.positionId = ""
            jobParams.position = ""
        } else if (event.name.equals(eventTag)) {

            // Takes the event's list object as positionList, so later clear() calls empty that
            // same list.
            positionList = event.positions

            if (positionList.size > 0) {
                this.setPositions(positionList)
            } else {
                ftx_fiding_position.subTitle = resources.getString(R.string.findjob_choise)
            }
        }

    }

    // 获取选择城市
    fun onEventMainThread(event: CityListEvent) {

        // Events from other screens are ignored by their name. Accepted lists are cached before
        // restoreCities, which reads them back from MemoryCache.
        if (event.name.equals(eventTag)) {

            cityList = event.searchCity
            MemoryCache.getInstance().put(cityListCacheKey, cityList)

            if (cityList.size > 0) {
                this.restoreCities()
            } else {
                ftx_fiding_wrokplace!!.subTitle = resources.getString(R.string.findjob_choise)
            }
        }

    }

    // 重置查询条件, 查询历史
    fun onEventMainThread(event: TextPayloadEvent) {
        // Fresh parameter objects drop every previous choice, and the event payload itself is not
        // used. The lists are cleared after the reload has started, and onSearchCityListFinish
        // refills cityList when the city list arrives.
        jobParams = JobSearchParam()
        searchParams = JobSearchParam()
        this.loadJobParams()
        positionList.clear()
        cityList.clear()

    }


}
