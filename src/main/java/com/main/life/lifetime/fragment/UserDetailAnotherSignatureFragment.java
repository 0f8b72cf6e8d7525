package com.main.life.lifetime.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.main.common.component.base.HttpMethod;
import com.main.partner.settings.model.UserSignResult;
import com.main.partner.settings.request2.SignatureRequest;
import com.melverel.net.model.RequestParams;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows another user's signature (the "user_id" argument), fetched when the view is created.
 */
public class UserDetailAnotherSignatureFragment extends Fragment {

    private String userId;
    private TextView signView;
    private Subscription subscription;

    public static UserDetailAnotherSignatureFragment newInstance(String userId) {
        UserDetailAnotherSignatureFragment fragment = new UserDetailAnotherSignatureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        signView = new TextView(inflater.getContext());
        int padding = (int) (inflater.getContext().getResources().getDisplayMetrics().density * 15);
        signView.setPadding(padding, padding, padding, padding);
        return signView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSignature();
    }

    private void loadSignature() {
        final RequestParams params = new RequestParams();
        params.put("user_id", userId);
        final SignatureRequest request = new SignatureRequest(params, requireContext().getApplicationContext());
        subscription = Observable.fromCallable(() -> (UserSignResult) request.parseResponse(HttpMethod.Get))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSignature, Throwable::printStackTrace);
    }

    private void showSignature(UserSignResult result) {
        if (signView == null) {
            return;
        }
        if (result.isState() && !TextUtils.isEmpty(result.getSign())) {
            signView.setText(result.getSign());
            signView.setVisibility(View.VISIBLE);
        } else {
            signView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        signView = null;
        super.onDestroyView();
    }
}
