/*
 * Lists the safe-key toggles for the hosting SafePasswordActivity. It asks the host to load and
 * save settings and gets the replies through onSafeKeyLoaded and onSafeKeySaved. A load writes
 * each item's enabled flag to SafeKeyStore and gives the adapter a copy of the list. A toggle
 * remembers the tapped item and sends it for saving; only a successful save flips that item
 * locally. Host calls are skipped when attached to any other activity.
 */
package com.melverel.configration.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.configration.adapter.SafeKeyListAdapter;
import com.main.partner.user.configration.adapter.SafeKeyToggleListener;
import com.main.partner.user.configration.settings.SecurityKeyItem;
import com.melverel.configration.e.SafeKeyStore;
import com.main.life.diary.event.DiaryRefreshEvent;

import java.util.ArrayList;
import java.util.List;

public class SafePasswordFragment extends BaseFragment implements SafeKeyToggleListener {

    public interface SafeKeyChangeListener {
    }

    @BindView(R.id.list)
    RecyclerView mListView;
    @BindView(R.id.mrl_safe_pwd_reset)
    TextView pwd_rest;
    SafeKeyListAdapter adapter;
    private SafeKeyChangeListener listener;
    /**
     * The last toggled item. onSafeKeySaved flips it only after the server confirms.
     */
    SecurityKeyItem selectedKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_safe_password_lock_2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before the load starts, so a reply always finds it in place. The
        // host's menu text is shown only while this list exists.
        setupList();
        loadSafeKeySetting();
        if (getActivity() instanceof SafePasswordActivity) {
            ((SafePasswordActivity) getActivity()).setMenuTextVisiblity(true);
        }
    }

    public void loadSafeKeySetting() {
        if (getActivity() instanceof SafePasswordActivity) {
            ((SafePasswordActivity) getActivity()).getSaveKeysSetting();
        }
    }

    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);
        mListView.setHasFixedSize(true);
        mListView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SafeKeyListAdapter(this);
        mListView.setAdapter(adapter);
    }

    public void onSafeKeyLoaded(SecurityKeyItem result) {
        // A result counts as successful only when isState() is true and the code is 0.
        if (result.isState() && result.getErrorCode() == 0) {
            // Each item is cached by column in SafeKeyStore before the adapter receives a new list
            // holding the same items.
            rx.Observable.from(result.getItems()).subscribe(key -> {
                        SafeKeyStore.save(key.getColumn(), key.getEnabled());
                    }
            );
            List<SecurityKeyItem> list = new ArrayList<>();
            list.addAll(result.getItems());
            adapter.setItems(list);
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    public void onSafeKeySaved(SecurityKeyItem result) {
        // The server message is always toasted; on failure it is shown a second time.
        ToastUtils.show(getActivity(), result.getMessage());
        if (result.isState() && result.getErrorCode() == 0) {
            if (selectedKey != null) {
                // The item flips only after a confirmed save, then is persisted and a diary
                // refresh is posted, so the list follows what the server accepted.
                selectedKey.setEnabled(!selectedKey.getEnabled());
                SafeKeyStore.save(selectedKey.getColumn(), selectedKey.getEnabled());
                DiaryRefreshEvent.post();
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void setListener(SafeKeyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onToggle(SecurityKeyItem key) {
        selectedKey = key;
        if (getActivity() instanceof SafePasswordActivity) {
            ((SafePasswordActivity) getActivity()).setSaveKeysSetting(key);
        }
    }

}
