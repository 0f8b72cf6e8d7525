/*
 * Finds local photos through the presenter's model, groups them by their last-modified day and
 * lets the user delete them all, or the set carried by a PhotoClearTask event. getFileList fills
 * three shared collections on an io thread: allFiles, groupedFiles keyed by day, and groups with
 * one PhotoGroup per day. update then shows the count and total size, or closes the screen when
 * nothing is found. A delete runs updateProgress first, removes files from disk and from all three
 * collections on an io thread, and ends in updateFinish, which shows the success view.
 */
package com.main.disk.photo.activity;



import com.common.log.Logger;
import de.greenrobot.event.EventBus;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.FileSizeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.event.PhotoClearTask;
import com.main.disk.photo.mvp.presenter.PhotoClearPresenter;
import com.main.disk.photo.mvp.view.PhotoClearView;
import com.main.disk.photo.model.PhotoFile;
import com.main.disk.photo.model.PhotoGroup;
import com.main.disk.photo.service.PhotoService;
import com.main.world.message.chat.TimeUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileFolder;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhotoClearActivity extends BaseActivity implements PhotoClearView {
    /**
     * Flat list of every loaded photo; the clear button deletes from it and update sums its sizes.
     */
    private List<PhotoFile> allFiles = new ArrayList<>();
    // newest date first
    Map<String, List<PhotoFile>> groupedFiles = new TreeMap<>(new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return compareDates(o1, o2);
        }

        // Parses both keys with TimeUtils and orders the later time first: for two days, the later
        // day's key comes out before the earlier one's. A key that fails to parse compares equal
        // to the other, which TreeMap treats as the same key.
        public int compareDates(String d1, String d2) {
            long t1;
            long t2;
            try {
                t1 = TimeUtils.parseTime(d1, "");
                t2 = TimeUtils.parseTime(d2, "");
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }

            if (t1 > t2) {
                return -1;
            } else if (t1 < t2) {
                return 1;
            } else {
                return 0;
            }
        }
    });

    /**
     * One PhotoGroup per key of groupedFiles, in the map's order; deletes drop a group when its
     * day's list becomes empty.
     */
    ArrayList<PhotoGroup> groups = new ArrayList<>();
    @BindView(R.id.content)
    RelativeLayout rlContet;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_clear_size)
    TextView tvClearSize;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.iv_sucess)
    ImageView ivSucess;

    @BindView(R.id.cb_seven)
    CheckBox cnSeven;

    @BindView(R.id.iv_circle)
    ImageView ivCircle;

    @BindView(R.id.iv_road)
    ImageView ivRoad;

    @BindView(R.id.iv_star)
    ImageView ivStar;
    /**
     * Frame animation of ivStar, started once in updateFinish.
     */
    private AnimationDrawable successAnimation;
    PhotoClearPresenter presenter;
    /**
     * Assigned only in updateProgress and ended in updateFinish, so updateProgress must run first.
     */
    ObjectAnimator rotationAnimator;

    /**
     * Creates the presenter only when none exists yet; the click handlers and getFileList reach
     * its model, so this runs in onCreate before they can fire.
     */
    protected void createPresenter(PhotoClearView view) {
        if (presenter == null) {
            Logger.b("createAndAttach");
            presenter = (PhotoClearPresenter) PhotoClearPresenter.create(view);
        }
    }

    protected void destroyPresenter(PhotoClearView view) {
        if (presenter != null) {
            Logger.b("destroyPresenter");
            PhotoClearPresenter.destroy(presenter, view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.photo_clear);
        createPresenter(this);
        rlContet.setOnClickListener(view -> PhotoClearListActivity.launch(PhotoClearActivity.this, groupedFiles, groups));
        btnClear.setOnClickListener(view -> {
            // Starts the spinner before the background delete so that updateFinish has an animator
            // to end.
            updateProgress();
            List<PhotoFile> tempDeleteList = new ArrayList<>();
            rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
                // Files already gone from disk are skipped and stay in allFiles; for each deleted
                // file its day list loses it, and an empty day is removed from both groupedFiles
                // and groups.
                for (PhotoFile photo : allFiles) {
                    if (FileUtils.isFileExists(photo.getPath())) {
                        presenter.model.deletePhoto(photo.getPath());
                        List<PhotoFile> listTemp = groupedFiles.get(photo.getDate());
                        listTemp.remove(photo);
                        if (listTemp.size() < 1) {
                            groupedFiles.remove(photo.getDate());
                            PhotoGroup.removeGroup(groups, photo.getDate());
                        }
                        tempDeleteList.add(photo);
                    }
                }
                // Removing from allFiles only after the loop avoids changing the list while the
                // for-each walks it, which would throw ConcurrentModificationException.
                for (PhotoFile photoFile : tempDeleteList) {
                    allFiles.remove(photoFile);
                }
                subscriber.b_(tempDeleteList);
            }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
                // If nothing was deleted, update recomputes the totals instead of showing the
                // success view.
                if (tempDeleteList.size() > 0) {
                    updateFinish(tempDeleteList);
                } else {
                    update();
                }
                Logger.b("detail:" + result);
            }, (Action1<Throwable>) Throwable::printStackTrace);
        });
        // The button and size stay disabled until update finds at least one byte to clear.
        showProgressLoading();
        getFileList();
        btnClear.setEnabled(false);
        tvSize.setEnabled(false);
        cnSeven.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toggling the seven-day filter clears all three collections first, because
                // getFileList only appends to them; without this every file would appear twice.
                groupedFiles.clear();
                groups.clear();
                allFiles.clear();
                showProgressLoading();
                getFileList();
            }
        });
        // Registered so onEventMainThread receives PhotoClearTask events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PhotoClearActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyPresenter(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadSDerror(String msg) {

    }

    @Override
    public void onLoadSDdata(ArrayList<FileFolder> list) {
        if (list != null) {
            list.size();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_activity_photo_clear;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    /**
     * Loads on an io thread and delivers to the main thread; on success the result is the map,
     * never null, so loading hides and update runs, while an exception reaches the error action,
     * which only prints it.
     */
    public void getFileList() {
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
            try {

                // Within this method only the folder's path list is read back, filled from
                // presenter.model.getPhotoPaths().
                FileFolder photoFileFolder = new FileFolder();
                photoFileFolder.setName(getString(R.string.photo_clear));
                photoFileFolder.setId("-1000");
                photoFileFolder.setPath("");
                photoFileFolder.getPaths().clear();
                photoFileFolder.getPaths().addAll(presenter.model.getPhotoPaths());
                photoFileFolder.setFileCount(photoFileFolder.getPaths().size());
                for (String s : photoFileFolder.getPaths()) {
                    try {
                        File file = new File(s);
                        long modified = file.lastModified();
                        Date lastModDate = new Date(modified);
                        String date = TimeUtils.formatDate(lastModDate, "");
                        // with the checkbox set, files changed within the last seven days are kept; missing files are skipped
                        if (cnSeven.isChecked() && (System.currentTimeMillis() - modified) / 1000 <= 7 * 86400l || !file.exists()) {
                            continue;
                        }
                        // Both branches build the same checked PhotoFile and add it to allFiles;
                        // the first file of a day also creates that day's list in the map.
                        if (groupedFiles.containsKey(date)) {
                            List<PhotoFile> listTemp = groupedFiles.get(date);
                            PhotoFile photoFile = new PhotoFile();
                            photoFile.setName(file.getName());
                            photoFile.setSize(file.length());
                            photoFile.setPath(s);
                            photoFile.setUri("file://" + s);
                            photoFile.setThumbnail(PhotoService.getInstance().accept(null, s));
                            photoFile.setChecked(true);
                            photoFile.setDate(date);
                            listTemp.add(photoFile);
                            allFiles.add(photoFile);

                        } else {
                            List<PhotoFile> listTemp = new ArrayList<>();
                            PhotoFile photoFile = new PhotoFile();
                            photoFile.setName(file.getName());
                            photoFile.setPath(s);
                            photoFile.setSize(file.length());
                            photoFile.setUri("file://" + s);
                            photoFile.setChecked(true);
                            photoFile.setDate(date);
                            photoFile.setThumbnail(PhotoService.getInstance().accept(null, s));
                            listTemp.add(photoFile);
                            allFiles.add(photoFile);
                            groupedFiles.put(date, listTemp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Groups are built after all files are placed, so each count is the final size of
                // its day's list; with 3 photos on one day the group gets 3.
                for (Map.Entry<String, List<PhotoFile>> map : groupedFiles.entrySet()) {
                    PhotoGroup photoGroup = new PhotoGroup(map.getKey(), map.getValue().size(), 0);
                    photoGroup.setChecked(true);
                    groups.add(photoGroup);
                }
                Logger.b("map" + groupedFiles);
                subscriber.b_(groupedFiles);
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result != null) {
                hideProgressLoading();
                update();
            }
            Logger.b("detail:" + result);
        }, (Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * A total of zero, including an empty allFiles, disables clearing, shows a toast and finishes
     * the screen. Otherwise the later setText leaves tvSize showing the formatted byte total
     * rather than the count.
     */
    public void update() {
        long size = 0;
        for (PhotoFile file : allFiles) {
            size += file.getSize();
        }
        if (size == 0) {
            btnClear.setEnabled(false);
            tvClearSize.setEnabled(false);
            ToastUtils.show(this, getString(R.string.photo_clear_none));
            finish();
        } else {
            tvTip.setText(getString(R.string.photo_clear_num_tip, allFiles.size()));
            tvClearSize.setText(getString(R.string.photo_clear_num, allFiles.size()));
            tvSize.setText(getString(R.string.photo_clear_num, allFiles.size()));
            btnClear.setEnabled(true);
            tvClearSize.setEnabled(true);
            tvSize.setText(FileSizeUtils.formatSize(size));
        }
    }

    /**
     * Called on the main thread by EventBus; an empty file list does nothing. Unlike the clear
     * button, it ends in updateFinish even when none of the files still existed.
     */
    public void onEventMainThread(PhotoClearTask task) {
        if (task.getFiles().size() > 0) {
            List<PhotoFile> tempDeleteList = new ArrayList<>();
            updateProgress();
            rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
                for (PhotoFile photo : task.getFiles()) {
                    if (FileUtils.isFileExists(photo.getPath())) {
                        presenter.model.deletePhoto(photo.getPath());
                        List<PhotoFile> listTemp = groupedFiles.get(photo.getDate());
                        listTemp.remove(photo);
                        if (listTemp.size() < 1) {
                            groupedFiles.remove(photo.getDate());
                            PhotoGroup.removeGroup(groups, photo.getDate());
                        }
                        tempDeleteList.add(photo);
                    }
                }
                for (PhotoFile photoFile : tempDeleteList) {
                    allFiles.remove(photoFile);
                }
                subscriber.b_(tempDeleteList);
            }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
                updateFinish(tempDeleteList);
                Logger.b("detail:" + result);
            }, (Action1<Throwable>) Throwable::printStackTrace);
        }
    }

    /**
     * The freed size is summed only over the files passed in, which are the ones actually deleted.
     * The button is rebound so the next press just closes the screen.
     */
    public void updateFinish(List<PhotoFile> files) {
        long size = 0;
        for (PhotoFile photo : files) {
            size += photo.getSize();
        }
        rotationAnimator.end();
        ivRoad.clearAnimation();
        tvTip.setText(getString(R.string.photo_clear_size_tip, FileSizeUtils.formatSize(size)));
        btnClear.setEnabled(true);
        btnClear.setText(getString(R.string.finish));
        rlContet.setVisibility(View.INVISIBLE);
        ivSucess.setVisibility(View.VISIBLE);
        ivCircle.setVisibility(View.GONE);
        tvSize.setVisibility(View.GONE);
        cnSeven.setVisibility(View.GONE);
        ivRoad.setVisibility(View.GONE);
        ivStar.setVisibility(View.VISIBLE);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivStar.setImageResource(R.drawable.photo_star);
        // The cast relies on R.drawable.photo_star being an animation drawable; setOneShot makes
        // it play once and stop on its last frame.
        successAnimation = (AnimationDrawable) ivStar.getDrawable();
        successAnimation.setOneShot(true);
        successAnimation.start();
        // Slides the success image up from 100 pixels below its resting place to that place over
        // 500 ms.
        ObjectAnimator.ofFloat(ivSucess, "translationY", 100, 0f).setDuration(500).start();
    }


    /**
     * Hides the size and spins ivRoad a full turn every 500 ms at constant speed, repeating
     * without end until updateFinish calls end().
     */
    public void updateProgress() {
        LinearInterpolator lin = new LinearInterpolator();
        tvSize.setVisibility(View.GONE);
        ivRoad.setVisibility(View.VISIBLE);
        rotationAnimator = ObjectAnimator.ofFloat(ivRoad, "rotation", 0f, 360f);
        rotationAnimator.setDuration(500);
        rotationAnimator.setInterpolator(lin);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.start();
    }
}
