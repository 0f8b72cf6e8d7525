/*
 * Connects DiskFragment's view fields and click handlers to the views found under a root view, and
 * undoes that in unbind. The constructor looks up each required view by id, casts it into the
 * matching target field, and wraps each handler in a DebouncingOnClickListener. Views that carry
 * listeners are also kept in this object's own fields so unbind can detach them. unbind nulls
 * every target field, removes every listener and then clears target, so a second call throws.
 */
package com.oblefen.androidclient.uidisk;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.view.DiskViewPager;
import com.oblefen.androidclient.yywHome.component.ScrollableLayoutPinHead;

public class DiskFragment_ViewBinding<T extends DiskFragment> implements Unbinder {

    /**
     * The only link to the fragment. It becomes null in unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * These view fields are held only so unbind can remove the listeners set on them.
     */
    private View moreView;
    private View backView;
    private View albumView;
    private View contactView;
    private View recentView;
    private View listenView;
    private View collectFileView;
    private View fileView;

    public DiskFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The description strings name the field and method. They appear in the error Butter Knife
        // raises when a required view is missing or has the wrong type.
        target.mScrollContent = Utils.findRequiredViewAsType(source, R.id.disk_fragment_bottom_view, "field 'mScrollContent'", ScrollableLayoutPinHead.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main_list, "field 'viewPager'", DiskViewPager.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        moreView = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMoreClick'");
        target.ivMore = Utils.castView(moreView, R.id.iv_more, "field 'ivMore'", ImageView.class);
        // The debouncing listener drops a click that arrives before its posted reset runs, so a
        // quick double tap calls onMoreClick once.
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
        backView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBacl' and method 'onBackClick'");
        target.ivBacl = Utils.castView(backView, R.id.iv_back, "field 'ivBacl'", ImageView.class);
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.ll_menu_bar, "field 'rlBar'", RelativeLayout.class);
        albumView = Utils.findRequiredView(source, R.id.rl_album, "field 'rl_album' and method 'onAlbumClick'");
        target.rl_album = Utils.castView(albumView, R.id.rl_album, "field 'rl_album'", RelativeLayout.class);
        albumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAlbumClick();
            }
        });
        contactView = Utils.findRequiredView(source, R.id.rl_contact, "field 'rl_contact' and method 'onContactClick'");
        target.rl_contact = Utils.castView(contactView, R.id.rl_contact, "field 'rl_contact'", RelativeLayout.class);
        contactView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactClick();
            }
        });
        // The view with id rl_recent is stored in rl_collect and routes to onCollectClick.
        recentView = Utils.findRequiredView(source, R.id.rl_recent, "field 'rl_collect' and method 'onCollectClick'");
        target.rl_collect = Utils.castView(recentView, R.id.rl_recent, "field 'rl_collect'", RelativeLayout.class);
        recentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCollectClick();
            }
        });
        listenView = Utils.findRequiredView(source, R.id.rl_listen, "field 'rl_listen' and method 'onListenClick'");
        target.rl_listen = Utils.castView(listenView, R.id.rl_listen, "field 'rl_listen'", RelativeLayout.class);
        listenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onListenClick();
            }
        });
        // ivRed is bound to the iv_album view and gets no listener.
        target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivRed'", ImageView.class);
        collectFileView = Utils.findRequiredView(source, R.id.collect_file, "field 'collectFile' and method 'fileClick'");
        target.collectFile = Utils.castView(collectFileView, R.id.collect_file, "field 'collectFile'", ImageView.class);
        collectFileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fileClick();
            }
        });
        // ll_file has no target field and only carries a click handler and a long-click handler.
        // The value returned by onFileLongClick decides whether the long press is consumed.
        fileView = Utils.findRequiredView(source, R.id.ll_file, "method 'onFileClick' and method 'onFileLongClick'");
        fileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFileClick();
            }
        });
        fileView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onFileLongClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of this method, so a second call to unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScrollContent = null;
        target.viewPager = null;
        target.mRecyclerView = null;
        target.ivMore = null;
        target.ivBacl = null;
        target.rlBar = null;
        target.rl_album = null;
        target.rl_contact = null;
        target.rl_collect = null;
        target.rl_listen = null;
        target.ivRed = null;
        target.collectFile = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold handlers that call into the fragment. fileView needs both its click and its
        // long-click listener cleared.
        moreView.setOnClickListener(null);
        moreView = null;
        backView.setOnClickListener(null);
        backView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        recentView.setOnClickListener(null);
        recentView = null;
        listenView.setOnClickListener(null);
        listenView = null;
        collectFileView.setOnClickListener(null);
        collectFileView = null;
        fileView.setOnClickListener(null);
        fileView.setOnLongClickListener(null);
        fileView = null;

        this.target = null;
    }
}
