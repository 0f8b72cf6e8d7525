/*
 * Shared base type for note fragments, adding nothing to BaseFragment.
 */
package com.main.life.note.fragment;

import com.main.common.component.base.BaseFragment;

public abstract class NoteBaseFragment extends BaseFragment {
}
