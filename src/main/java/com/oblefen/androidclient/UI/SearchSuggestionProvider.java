/*
 * Stores the user's recent search queries under this authority, which must match the provider's
 * manifest entry.
 */
package com.oblefen.androidclient.UI;

import android.content.SearchRecentSuggestionsProvider;

/**
 * 记录用户的最近搜索
 */
public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    public SearchSuggestionProvider() {
        setupSuggestions("com.oblefen.androidclient.SearchSuggestionProvider", DATABASE_MODE_QUERIES);
    }
}
