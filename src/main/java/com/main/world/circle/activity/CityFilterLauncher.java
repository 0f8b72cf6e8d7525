/*
 * Opens ResumeFindJobCityFilterActivity with a tag, a cache flag and a city list, using that
 * activity's own key constants so sender and receiver agree on names.
 */
package com.main.world.circle.activity;

import android.content.Context;
import android.content.Intent;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import com.main.common.cache.MemoryCache;

import java.util.List;

public final class CityFilterLauncher {

    public final String tagKey() {
        return ResumeFindJobCityFilterActivity.KEY_TAG;
    }

    public final String cacheKey() {
        return ResumeFindJobCityFilterActivity.KEY_CACHE;
    }

    public final String flagKey() {
        return ResumeFindJobCityFilterActivity.KEY_FLAG;
    }

    public final void launch(Context context, String tag, List<SearchCity> cityList, boolean cache_flag) {
        // The city list goes through MemoryCache under the cache key rather than in the intent,
        // and it is stored before the activity is started.
        MemoryCache.getInstance().put(cacheKey(), cityList);
        Intent intent = new Intent(context, ResumeFindJobCityFilterActivity.class);
        intent.putExtra(tagKey(), tag);
        intent.putExtra(flagKey(), cache_flag);
        context.startActivity(intent);
    }
}
