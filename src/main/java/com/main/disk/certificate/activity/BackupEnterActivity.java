/*
 * Shows a backup summary screen: on creation it asks the certificate presenter for a count and
 * date, showing a loading indicator until the callback answers, and opens the certificate list
 * when the certificate row is tapped while the network is up. Update and refresh events received
 * through the event bus request the same load again, and onDestroy releases the presenter.
 */
package com.main.disk.certificate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.certificate.event.CertRefreshEvent;
import com.main.disk.certificate.event.CertUpdateEvent;
import com.main.disk.certificate.model.CertCountInfo;
import com.main.disk.certificate.presenter.CertPresenterImpl;
import com.main.disk.certificate.presenter.CertRemoteSource;
import com.main.disk.certificate.view2.CertView;
import com.main.disk.certificate.view2.CertViewStub;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class BackupEnterActivity extends BaseActivity {
  private CertPresenterImpl certificatePresenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BackupEnterActivity.class));
    }

    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.layoutCert)
    LinearLayout layoutCert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        setTitle(R.string.backup_title);
        // callback is a field initialised when the activity object is built, so it is already set
        // here even though it is declared further down.
        certificatePresenter = new CertPresenterImpl(callback,new CertRemoteSource(this));
        RxView.clicks(layoutCert).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(this::onCloseClicked);
        showProgressLoading();
        certificatePresenter.loadList();
    }

    private void onCloseClicked(Void unused) {

        // Without a network connection the tap only shows an error toast and the list is not
        // opened.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        MyCertificateListActivity.launch(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_back_enter;
    }


    private CertView callback = new CertViewStub(){

      @Override
      public void showCertList(CertCountInfo certCountInfo) {
        hideProgressLoading();
        // A failed result shows its message instead and leaves the date and count views as they
        // were.
        if (certCountInfo.isState()) {
          tvDate.setText(certCountInfo.getDate());
          // A zero count hides both the number and its unit; a count of 3, for example, shows both
          // with the text 3.
          if (certCountInfo.getCount() == 0) {
            tvUnit.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
          } else {
            tvUnit.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(String.valueOf(certCountInfo.getCount()));
          }
        } else {
          ToastUtils.show(BackupEnterActivity.this, certCountInfo.getMessage(), 2);
        }
      }
    };

  public void onEventMainThread(CertUpdateEvent event) {
    // Loads only while the activity is not finishing and the presenter exists, so an event
    // arriving during shutdown is skipped.
    if (!isFinishing() && certificatePresenter != null) {
      certificatePresenter.loadList();
    }
  }

  public void onEventMainThread(CertRefreshEvent event) {
    if (!isFinishing() && certificatePresenter != null) {
      certificatePresenter.loadList();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (certificatePresenter != null){
      certificatePresenter.release();
    }
  }
}
