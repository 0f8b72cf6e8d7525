package com.main.disk.photo.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表适配器
 *
 */
public abstract class BaseSectionAdapter extends BaseAdapter implements SectionedListAdapter {

    /**
     * Caches keyed by flat list position (first two) and by section (sizes). They hold only until
     * the next notify call, which clears them.
     */
    private SparseArray<Integer> positionToSection= new SparseArray<Integer>();
    private SparseArray<Integer> positionToItem = new SparseArray<Integer>();
    private SparseArray<Integer> sectionSizes = new SparseArray<Integer>();

    /**
     * -1 means not computed yet; a count of 0 is a valid cached value.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    /*
     * Override these methods to specify your header views
     */
    /**
     * getHeaderView
     *
     * @param section   int
     * @param convertView View
     * @param parent    ViewGroup
     * @return View
     */
    @Override
    public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

    /*
     * Override these methods to specify your item views
     */
    /**
     * getItemView
     *
     * @param section     int
     * @param position    int
     * @param convertView View
     * @param parent      ViewGroup
     * @return View
     */
    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    /**
     * getItemIdAt
     *
     * @param section int
     * @param position int
     * @return long
     */
    public abstract long getItemIdAt(int section, int position);


    /**
     * get the item at the indicated position
     *
     * @param section int
     * @param position int
     * @return Object
     */
    public abstract Object getItemAt(int section, int position);

    /*
     * Override these methods to specify the number of rows data sets and row items
     */
    /**
     * computeSectionCount
     *
     * @return int
     */
    public abstract int computeSectionCount();

    /**
     * getItemCountInSection
     *
     * @param section int
     * @return int
     */
    public abstract int getItemCountInSection(int section);

    @Override
    public void notifyDataSetChanged() {
        // All caches are cleared before notifying, or the list would re-query positions against
        // stale section sizes.
        positionToSection.clear();
        positionToItem.clear();
        sectionSizes.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        positionToSection.clear();
        positionToItem.clear();
        sectionSizes.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }

    /**
     * Each section adds one header row plus its items. Example: sections of 2 and 0 items give 3 +
     * 1 = 4 rows.
     */
    @Override
    public final int getCount() {
        // check the cache
        if (cachedCount >= 0) {
            return cachedCount;
        }
        // total is the number of rows we've counted
        int total = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // we count all the items in the section, and add one for the section row
            total += getSectionItemCount(i) + 1;
        }
        cachedCount = total;
        return total;
    }

    @Override
    public final Object getItem(int position) {
        // we reverse-engineer the returned value from getCount() to
        // figure out the section and section index for the passed in position
        int sectionIndex;
        int section = getSectionForPosition(position);
        // For a header position the index is -1, and it is passed on to getItemAt as is.
        sectionIndex = getItemIndexInSection(position);
        // the following is just normal calls to get the data for the row
        // if we had row types though, this is where they would be passed back

        return getItemAt(section, sectionIndex);
    }

    @Override
    public final long getItemId(int position) {
        int sectionIndex;
        int section = getSectionForPosition(position);
        sectionIndex = getItemIndexInSection(position);
        return getItemIdAt(section, sectionIndex);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // determine if the value is a section header or a row item
        if (isSectionHeader(position)) {
            int section = getSectionForPosition(position);
            return getHeaderView(section, convertView, parent);
        } else {
            // we reverse-engineer the returned value from getCount() to
            // figure out the section and section index for the passed in position
            int sectionIndex;
            int section = getSectionForPosition(position);
            sectionIndex = getItemIndexInSection(position);
            // the following is just normal calls to get the view for the row
            // if we had row types though, this is where they would be passed back
            return getItemView(section, sectionIndex, convertView, parent);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // determine of the value is a section header or not
        if (isSectionHeader(position)) {
            // ListView needs every returned type below getViewTypeCount(); with the defaults,
            // items are type 0 and headers type 1.
            int section = getSectionForPosition(position);
            // header types come after the item types
            return getItemTypeCount() + getHeaderViewType(section);
        } else {
            int section = getSectionForPosition(position);
            return getRowViewType(section, getItemIndexInSection(position));
        }
    }

    @Override
    public final int getViewTypeCount() {
        return getHeaderTypeCount() + getItemTypeCount();
    }

    /**
     * @return 表头类型的数量
     */
    public int getHeaderTypeCount() {
        return 1;
    }

    /**
     * @return item类型的数量
     */
    public int getItemTypeCount() {
        return 1;
    }

    /**
     * 根据索引区分item的type
     *
     * @param section int
     * @param index int
     * @return 默认用同一种类型
     */
    public int getRowViewType(int section, int index) {
        return itemViewType;
    }

    /**
     * 根据索引区分header的type
     *
     * @param section int
     * @return 默认用同一种类型
     */
    @Override
    public int getHeaderViewType(int section) {
        return headerViewType;
    }

    /**
     * Static and never reassigned, so every adapter shares these default types.
     */
    private static int headerViewType = 0;
    private static int itemViewType = 0;

    // cached mapping from list position to section
    @Override
    public final int getSectionForPosition(int position) {
        // Only hits are cached; positions past the last row map to section 0 and are recomputed
        // each time.
        Integer section = positionToSection.get(position);
        if (section != null) {
            return section;
        }
        //step through the sections getting the sum as you go
        int sum = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // the +1 is for the header, which is always at the start of the section
            int size = getSectionItemCount(i) + 1;
            // this is prefix summing, mapping the position to the section start
            int previousSum = sum;
            sum += size;
            // Example: sections of 3 and 2 items cover positions 0-3 and 4-6, so position 5 is
            // section 1.
            if (position >= previousSum && position < sum) {
                // and now we have our match!
                positionToSection.put(position, i);
                return i;
            }
            // otherwise just keep searching
        }
        return 0;
    }

    // 返回相对于分组内部的下标
    public int getItemIndexInSection(int position) {
        Integer itemIndex = positionToItem.get(position);
        if (itemIndex != null) {
            return itemIndex;
        }
        int sum = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            // the +1 is for the header, which is always at the start of the section
            int size = getSectionItemCount(i) + 1;
            // this is prefix summing, mapping the position to the section start
            int previousSum = sum;
            sum += size;
            if (position >= previousSum && position < sum) {
                // and now we have our match!
                itemIndex = position - previousSum - 1;
                positionToItem.put(position, itemIndex);
                return itemIndex;
            }
            // otherwise just keep searching
        }
        // Out-of-range positions fall back to index 0 and are not cached.
        itemIndex = 0;
        return itemIndex;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        // Walks section starts without the position caches; positions past the end are not
        // headers.
        int section = 0;
        int sum = 0;
        int sectionCount = getSectionCount();
        while (section < sectionCount) {
            // 这一项是分组下的头部
            if (position == sum) {
                return true;
            } else if (position < sum) {
                return false;
            }
            sum += getSectionItemCount(section) + 1;// current总数 = 之前 + 分组item数 + 自己
            section++;
        }
        return false;
    }

    /**
     * getSectionItemCount
     *
     * @param section int
     * @return int
     */
    private int getSectionItemCount(int section) {
        // Sizes are cached per section, so a subclass's counts must not change without a notify
        // call.
        Integer itemCount = sectionSizes.get(section);
        if (itemCount != null) {
            return itemCount;
        }
        // we cache this value
        itemCount = getItemCountInSection(section);
        sectionSizes.put(section, itemCount);
        return itemCount;
    }

    private int getSectionCount() {
        // Computed once until a notify call resets it to -1.
        if (cachedSectionCount >= 0) {
            return cachedSectionCount;
        } else {
            cachedSectionCount = computeSectionCount();
            return cachedSectionCount;
        }
    }
}
