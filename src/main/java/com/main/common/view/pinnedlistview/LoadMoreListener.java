package com.main.common.view.pinnedlistview;

import com.main.common.view.LoadNextListener;

/**
 * Asked for the next page when a {@link PinnedHeaderListViewExtensionFooter} is scrolled to its
 * end.
 */
public interface LoadMoreListener extends LoadNextListener {
}
