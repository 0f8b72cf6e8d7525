package com.main.life.calendar.view;

/**
 * A search page that takes the keyword typed in its host's search box.
 */
public interface SearchInputListener {

    /** Empties the results shown. */
    void clearResult();

    /** Searches for the keyword just entered. */
    void onSearch(String keyword);

    /** Shows the search history instead of results. */
    void showHistory();
}
