/*
 * Callbacks raised by CategoryAdapter. The adapter calls onItemSelected for edit taps and
 * onItemEdited for plain row taps.
 */
package com.main.push.adapter;

import com.main.push.model.PhraseListResult;

public interface CategoryActionListener {

    void onItemSelected(PhraseListResult.ShowItemBean item);

    void onOrderChanged(String order);

    void onItemDeleted(PhraseListResult.ShowItemBean item);

    void onItemEdited(PhraseListResult.ShowItemBean item);
}
