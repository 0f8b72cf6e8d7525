/*
 * Holder for a select-rule-combine row with a plain View, a title TextView and a LinearLayout,
 * bound by id from viewGray, tv_title and layoutCombine; it extends BaseRecycleViewHolder directly
 * rather than the rule holder base.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class FileBatchRenameAdapter$SelectRuleCombineViewHolder extends BaseRecycleViewHolder {
  @BindView(R.id.viewGray)
  View viewGray;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.layoutCombine)
  LinearLayout layoutCombine;

  FileBatchRenameAdapter$SelectRuleCombineViewHolder(View itemView) {
    super(itemView);
  }
}
