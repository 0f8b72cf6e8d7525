/*
 * Builds a two-row list for choosing rename arguments: row 0 shows the chosen arguments and row 1
 * the remaining ones, each as a nested 14-column grid. Both rows work on the adapter's chosenArgs
 * and remainArgs lists. Tapping a chosen item moves it back to the remaining list, tapping a
 * remaining item appends it to the chosen list, and long-pressing a chosen item lets it be dragged
 * to reorder. After each change the listener receives the chosen list, and notifyDataSetChanged
 * rebinds both rows, which pushes the updated lists into the nested grids. setData fills the
 * lists, and argType picks which title strings the remaining row shows.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.file.file.listener.OnRecyclerItemTouchListener;
import com.main.disk.file.file.model.ArgItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件重命名 配置重命名参数
 */
public class RenameArgRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Chosen arguments in order. The same list object is handed to the chosen row's holder, so it
     * is only ever changed in place and never reassigned.
     */
    List<ArgItem> chosenArgs = new ArrayList<>();
    /**
     * Arguments not yet chosen, shown in row 1 and refilled by setData.
     */
    List<ArgItem> remainArgs = new ArrayList<>();
    OnArgChangeListener argChangeListener;
    /**
     * Set by each AlreadyChooseViewHolder constructor and used by that holder's long-press handler
     * to start a drag.
     */
    ItemTouchHelper itemTouchHelper;
    /**
     * A value of 0 selects the rename_add_pic_arg_* strings for the remaining row, and any other
     * value selects rename_add_mus_arg_*. It stays 0 when the one-argument constructor is used.
     */
    private int argType;

    public RenameArgRecyclerAdapter(Context context) {
        this.context = context;
    }

    public RenameArgRecyclerAdapter(Context context, int argType) {
        this(context);
        this.argType = argType;
    }

    private View createItemView(ViewGroup parent, int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the chosen row and 1 is the remaining row, matching getItemViewType.
        switch (viewType) {
            case 0: {
                View view = createItemView(parent, R.layout.item_already_choose_category);
                // Passing chosenArgs lets the holder's span lookup and drag callback read the live
                // list.
                return new AlreadyChooseViewHolder(this, view, chosenArgs);
            }
            case 1: {
                View view = createItemView(parent, R.layout.item_reamin_list);
                return new RemainCategoryListViewHolder(this, view);
            }
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlreadyChooseViewHolder) {
            AlreadyChooseViewHolder thisHolder = (AlreadyChooseViewHolder) holder;
            AlreadyChooseGridAdapter recyclerAdapter;
            // The nested grid adapter is created once per holder and reused on later binds. Only
            // its items and listener are refreshed here.
            if (thisHolder.recyclerView.getAdapter() == null) {
                recyclerAdapter = new AlreadyChooseGridAdapter(context);
                thisHolder.recyclerView.setAdapter(recyclerAdapter);
            } else {
                recyclerAdapter = (AlreadyChooseGridAdapter) thisHolder.recyclerView.getAdapter();
            }
            recyclerAdapter.replaceItems(chosenArgs);
            // The listener is replaced on each bind, so it always acts on this adapter's current
            // lists.
            recyclerAdapter.setListener(new OnIndexSelectListener() {
                @Override
                public void onIndexSelected(int index) {
                    ArgItem argItem = chosenArgs.get(index);
                    chosenArgs.remove(index);
                    // Items with id 0, such as the placeholder added below, are dropped rather
                    // than returned to the remaining list.
                    if (argItem.getId() != 0) {
                        remainArgs.add(argItem);
                    }
                    // Keeps the chosen row from being empty. Removing the last item, going from
                    // one item to zero, inserts an id-0 placeholder text.
                    if (chosenArgs.size() == 0) {
                        chosenArgs.add(new ArgItem(0, context.getString(R.string.rename_add_arg_normal)));
                    }
                    if (argChangeListener != null) {
                        argChangeListener.onArgChange(chosenArgs);
                    }
                    // Rebinding the outer rows calls replaceItems on both nested grids, so both
                    // show the moved item.
                    notifyDataSetChanged();
                }
            });
            recyclerAdapter.notifyDataSetChanged();
        } else if (holder instanceof RemainCategoryListViewHolder) {
            RemainCategoryListViewHolder thisHodler = (RemainCategoryListViewHolder) holder;
            RemainListGridAdapter recyclerAdapter;
            if (thisHodler.recyclerView.getAdapter() == null) {
                recyclerAdapter = new RemainListGridAdapter(context);
                thisHodler.recyclerView.setAdapter(recyclerAdapter);
            } else {
                recyclerAdapter = (RemainListGridAdapter) thisHodler.recyclerView.getAdapter();
            }
            if(argType == 0) {
                thisHodler.titleView.setText(R.string.rename_add_pic_arg_detail);
                thisHodler.subtitleView.setText(R.string.rename_add_pic_arg_sub);
            }else {
                thisHodler.titleView.setText(R.string.rename_add_mus_arg_detail);
                thisHodler.subtitleView.setText(R.string.rename_add_mus_arg_sub);
            }
            recyclerAdapter.replaceItems(remainArgs);
            recyclerAdapter.setOnItemClickListener(new OnPositionChangeListener() {
                @Override
                public void onPositionChanged(int position) {
                    // Moves the tapped item to the end of the chosen list. For example, tapping
                    // position 1 of remaining [A, B, C] leaves [A, C] and appends B to the chosen
                    // list.
                    ArgItem argItem = remainArgs.get(position);
                    remainArgs.remove(position);
                    chosenArgs.add(argItem);
                    if (argChangeListener != null) {
                        argChangeListener.onArgChange(chosenArgs);
                    }
                    notifyDataSetChanged();
                }
            });
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies into the existing lists instead of replacing them, so the chosen holder's reference
     * to chosenArgs stays valid. A null argument leaves that list empty.
     */
    public void setData(List<ArgItem> chosen, List<ArgItem> remain) {
        if (chosenArgs != null) chosenArgs.clear();
        if (remainArgs != null) remainArgs.clear();
        if (chosen != null) {
            assert chosenArgs != null;
            chosenArgs.addAll(chosen);
        }
        if (remain != null) {
            assert remainArgs != null;
            remainArgs.addAll(remain);
        }
        notifyDataSetChanged();
    }

    public void setOnArgChangeListener(OnArgChangeListener argChangeListener) {
        this.argChangeListener = argChangeListener;
    }

    @Override
    public int getItemCount() {
        // There are always exactly two rows: the chosen arguments, then the remaining ones.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public static class AlreadyChooseViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RenameArgRecyclerAdapter adapter;
        List<ArgItem> args = new ArrayList<>();

        public AlreadyChooseViewHolder(RenameArgRecyclerAdapter adapter, View view, List args) {
            super(view);
            this.adapter = adapter;
            // args is the adapter's chosenArgs object, so span sizes and the drag callback see
            // every in-place change.
            this.args = args;
            recyclerView = (RecyclerView) view.findViewById(R.id.already_choose_sub_recycler_view);
            GridLayoutManager layoutManager = new GridLayoutManager(adapter.context, 14); //make sure layout manager is GridLayoutManager
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // An item's width in the 14 spans grows with its text length: under 3
                    // characters takes 3 spans, under 6 takes 4, under 8 takes 6, and anything
                    // longer takes 8. For example, a 4-character text takes 4 spans, so three fit
                    // on a row, while a 10-character text takes 8 and leaves 6 spans on its row.
                    List<ArgItem> holderArgs = AlreadyChooseViewHolder.this.args;
                    // An empty list yields one span, so the lookup never indexes into it.
                    if (holderArgs == null || holderArgs.size() == 0) {
                        return 1;
                    }
                    int length = holderArgs.get(position).getText().length();
                    if (length < 3) {
                        return 3;
                    }
                    if (length < 6) {
                        return 4;
                    }
                    if (length < 8) {
                        return 6;
                    }
                    return 8;
                }
            });
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.addItemDecoration(new SpacingItemDecoration(adapter.context));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnItemTouchListener(new OnRecyclerItemTouchListener(recyclerView) {
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {
                    // the first two items cannot be dragged
                    if (vh.getLayoutPosition() != 0 && vh.getLayoutPosition() != 1)
                        adapter.itemTouchHelper.startDrag(vh);
                }

                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                }
            });

            // Drag-only callback: the swipe flags are 0, and dragging is allowed in all four
            // directions to suit a grid.
            ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                    final int swipeFlags = 0;
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                    // Adjacent swaps shift the dragged item one step at a time so the other items
                    // keep their order. For example, moving from 2 to 5 swaps 2-3, 3-4 and 4-5,
                    // leaving the item at 5 and the items formerly at 3 to 5 one step earlier.
                    int fromPosition = source.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(adapter.chosenArgs, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(adapter.chosenArgs, i, i - 1);
                        }
                    }
                    // Reports the reordered list, since args is the same object as chosenArgs.
                    if (adapter.argChangeListener != null) {
                        adapter.argChangeListener.onArgChange(AlreadyChooseViewHolder.this.args);
                    }
                    // Only the nested grid is told of the move, so the outer row is not rebound in
                    // the middle of a drag.
                    AlreadyChooseViewHolder.this.recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                    //do nothing
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // Marks the dragged item's view as selected while a drag is active. clearView
                    // unmarks it when the gesture ends.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder.itemView.setSelected(true);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    viewHolder.itemView.setSelected(false);
                }
            };
            // The holder installs its helper on the adapter so onItemLongClick can start drags
            // through it.
            adapter.itemTouchHelper = new ItemTouchHelper(callback);
            adapter.itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    public static class RemainCategoryListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView titleView;
        public TextView subtitleView;
        RenameArgRecyclerAdapter adapter;

        public RemainCategoryListViewHolder(RenameArgRecyclerAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            // The title and subtitle texts are set on each bind according to argType.
            titleView = (TextView) view.findViewById(R.id.remain_list_detail_view);
            subtitleView = (TextView) view.findViewById(R.id.tvArgSubTitle);
            recyclerView = (RecyclerView) view.findViewById(R.id.remain_list_sub_recycler_view);
            GridLayoutManager layoutManager = new GridLayoutManager(adapter.context, 14); //make sure layout manager is GridLayoutManager
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Uses the same length-to-span rule as the chosen row, but reads the adapter's
                    // remainArgs directly.
                    if (adapter.remainArgs == null || adapter.remainArgs.size() == 0) {
                        return 1;
                    }
                    int length = adapter.remainArgs.get(position).getText().length();
                    if (length < 3) {
                        return 3;
                    }
                    if (length < 6) {
                        return 4;
                    }
                    if (length < 8) {
                        return 6;
                    }
                    return 8;
                }
            });
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.addItemDecoration(new SpacingItemDecoration(adapter.context));
            recyclerView.setLayoutManager(layoutManager);
        }
    }
}
