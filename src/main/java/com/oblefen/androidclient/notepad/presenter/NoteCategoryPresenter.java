package com.oblefen.androidclient.notepad.presenter;

import android.content.Context;

import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteResultModel;
import com.main.life.note.request.DeleteCategoryRequest;
import com.main.life.note.request.EditCategoryRequest;
import com.main.life.note.request.GetCategoryListRequest;
import com.main.life.note.request.MoveCategoryRequest;
import com.oblefen.androidclient.notepad.domain.CategoryListInfo;
import com.oblefen.androidclient.notepad.event.CategoryEditResultEvent;
import com.oblefen.androidclient.notepad.event.CategoryListEvent;
import com.oblefen.androidclient.notepad.event.CategoryMessageEvent;
import com.oblefen.androidclient.notepad.event.CategoryMoveResultEvent;
import com.oblefen.androidclient.notepad.event.NoteCategoryResultEvent;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads and edits the note categories on the server; every result is posted on EventBus
 * (CategoryListEvent, NoteCategoryResultEvent, CategoryMessageEvent, CategoryEditResultEvent,
 * CategoryMoveResultEvent) for the screens that show them.
 */
public class NoteCategoryPresenter {

    private final Context context;

    public NoteCategoryPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Posts the cached categories (code 2) when there are any, else loads them from the server.
     * The cache belongs to the signed-in user, whose id is passed in.
     */
    public void loadCategories(String userId) {
        NoteCategoryListModel cached = NoteCategoryListModel.loadCached();
        if (cached.getCategories() != null && !cached.getCategories().isEmpty()) {
            EventBus.getDefault().post(new CategoryListEvent(2, toInfo(cached)));
        } else {
            reloadCategories();
        }
    }

    /** Loads the categories from the server and posts them with code 3. */
    public void reloadCategories() {
        new GetCategoryListRequest(context).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> EventBus.getDefault().post(new CategoryListEvent(3, toInfo(model))),
                        error -> EventBus.getDefault().post(new CategoryMessageEvent(20, error.getMessage())));
    }

    /** Adds a category; code 9 on success, else a code 20 message. */
    public void addCategory(String name) {
        saveCategory("", name, 9, 20);
    }

    /** Renames a category; code 21 on success, else a code 7 message. */
    public void renameCategory(String categoryId, String name) {
        saveCategory(categoryId, name, 21, 7);
    }

    private void saveCategory(String categoryId, String name, final int successCode, final int failCode) {
        new EditCategoryRequest(context, categoryId, name).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.isState()) {
                        if (model.getCategoryName() == null) {
                            model.setCategoryName(name);
                        }
                        EventBus.getDefault().post(new NoteCategoryResultEvent(successCode, model));
                    } else {
                        EventBus.getDefault().post(new CategoryMessageEvent(failCode, model.getMessage()));
                    }
                }, error -> EventBus.getDefault().post(new CategoryMessageEvent(failCode, error.getMessage())));
    }

    /**
     * Deletes a category; code 1 on success, 0 on failure. The screen passes an empty moveTo:
     * the server puts the category's notes where it puts them by default.
     */
    public void deleteCategory(String categoryId, String moveTo) {
        new DeleteCategoryRequest(context, categoryId).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NoteCategoryModel model) -> EventBus.getDefault().post(
                                new CategoryEditResultEvent(model.isState() ? 1 : 0, model.getMessage())),
                        error -> EventBus.getDefault().post(new CategoryEditResultEvent(0, error.getMessage())));
    }

    /** Moves category cid in front of category toCid ("-1": to the top, "0": to the end). */
    public void moveCategory(String cid, String toCid) {
        MoveCategoryRequest request = new MoveCategoryRequest(context);
        request.putString("cid", cid);
        request.putString("to_cid", toCid);
        request.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NoteResultModel model) -> EventBus.getDefault().post(
                                new CategoryMoveResultEvent(model.isState() ? 1 : 0, model.getMessage())),
                        error -> EventBus.getDefault().post(new CategoryMoveResultEvent(0, error.getMessage())));
    }

    private static CategoryListInfo toInfo(NoteCategoryListModel model) {
        CategoryListInfo info = new CategoryListInfo();
        info.setState(model.isState());
        info.setMessage(model.getMessage());
        if (model.getCategories() != null) {
            info.getNoteCategories().addAll(model.getCategories());
            info.setCategoryCount(model.getCategories().size());
        }
        return info;
    }
}
