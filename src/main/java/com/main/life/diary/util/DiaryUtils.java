/*
 * Static helpers shared by the diary screens: date and month labels, indexed request parameters,
 * Rx scheduler and click-throttling wrappers, confirmation dialogs, a network check with a toast,
 * popup menu construction and density scaling. Many public methods are aliases forwarding to one
 * implementation, so changing the target changes every alias. Formatting methods use the English
 * layout only when the selected locale is the Locale.ENGLISH object itself; anything else gets the
 * Chinese-style pattern.
 */
package com.main.life.diary.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.view.ListViewAdaptWidth;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.util.DateFormatUtils;
import com.main.life.diary.adapter.PopupMenuAdapter;
import com.main.world.circle.adapter.PopupMenuItem;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class DiaryUtils {
    private static boolean enabledFlag = true;
    /**
     * Has an empty body, so both log and reserved discard their arguments.
     */
    public static void reserved(String TAG, String msg){
    }

    /** Same as reserved. */
    public static void log(String TAG, String msg){
        reserved(TAG, msg);
    }

    public static String getWeekdayName(Context context,Calendar calendar){
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes a
        // seven-entry array that must begin with Sunday.
        return context.getResources().getStringArray(R.array.calendar_day_in_week)[(calendar.get(Calendar.DAY_OF_WEEK)-1)];
    }
    private static String lastKey = "";
    /**
     * 返回格式化的日期格式key
     *
     * @return
     */
    public static String formatDateKey(long seconds) {
        Calendar calendar;
        CalendarDay today;
        CalendarDay targetDay;
        StringBuilder month;
        StringBuilder day;
        boolean thisYear;

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds);
        targetDay = CalendarDay.from(calendar);
        today = CalendarDay.today();
        thisYear = today.getYear() == targetDay.getYear();

        month = new StringBuilder(String.valueOf((targetDay.getMonth() + 1)));
        if ((targetDay.getMonth() + 1) < 10) {
            month.insert(0, "0");
        }

        day = new StringBuilder(String.valueOf(targetDay.getDayOfMonth()));
        if (targetDay.getDayOfMonth() < 10) {
            day.insert(0, "0");
        }

        if (thisYear) {
            return String.format("%s-%s", month.toString(), day);
        } else {
            return String.format("%d-%s-%s", targetDay.getYear(), month.toString(), day);
        }
    }

    public static int getDayOfMonth(long seconds) {
        Calendar calendar;
        calendar = Calendar.getInstance();
        // Unlike formatDateKey, this multiplies by 1000, so the argument is read as seconds.
        calendar.setTimeInMillis(seconds * 1000);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Keys join prefix, running index and key, so prefix "tag", key "_id" and values {"a","b"} map
     * tag0_id to a and tag1_id to b. A null array yields an empty map.
     */
    public static HashMap buildIndexedMap(String prefix, String key, String[] values){
        int i = 0;
        HashMap map = new HashMap(values == null ? 0 : values.length);
        if(values == null) { return map;}
        for (String value : values) {
            map.put(prefix + (i++) + key, value);
        }
        return map;
    }
    /**
     * Copies every entry of the indexed map into params; HashMap iteration order is unspecified,
     * so parameters are not added in index order.
     */
    public static void putIndexedParams(String prefix, String key, String[] values, RequestParams params){
        HashMap map = buildIndexedMap(prefix, key, values);
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            params.put(entry.getKey(), entry.getValue());
        }
    }
    public static String formatYearMonth(Context context, int year, int month) {
        StringBuilder sb = new StringBuilder();
        // The comparison is by reference, so a locale that only equals English but is a different
        // object takes the other branch.
        if (LocaleManager.getInstance(context).getSelectedLocale() == Locale.ENGLISH) {
            // The English form is the month name from a 0-based array, a comma and the year with
            // no space; the other form prints year Y with month index 2 as Y年3月.
            sb.append(context.getResources().getStringArray(R.array.calendar_repeat_mode_year_arrays)[month]);
            sb.append(",");
            sb.append(year);
        } else {
            sb.append(String.format("%d年%d月", year, month + 1));
        }
        return sb.toString();
    }
    public static String formatYearMonthShort(Context context, int year, int month) {
        // Drops the century before formatting, so 1999 becomes 99 and 2005 becomes 5 with no
        // leading zero.
        return formatYearMonth(context, year % 100, month);
    }
    public static String formatDateLabel(Context context, Date date){
        final StringBuilder sb = new StringBuilder();
        if (LocaleManager.getInstance(context).getSelectedLocale() == Locale.ENGLISH) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Produces the month name, a space, the day, a comma and the year with no space after
            // the comma.
            sb.append(context.getResources().getStringArray(R.array.calendar_repeat_mode_year_arrays)[month]);
            sb.append(" ");
            sb.append(day);
            sb.append(",");
            sb.append(year);
        } else {
            sb.append(DateFormatUtils.formatYearMonthDayRes(date));
        }
        return sb.toString();
    }
    

    
    public static <T> rx.Observable.Transformer<T, T> ioToMainTransformer(){
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> tObservable) {
                // A null source becomes an observable whose single onNext item is a new Throwable
                // cast to T, not an error signal, so subscribers receive it as a value.
                if (tObservable == null) {
                    return (rx.Observable<T>) (rx.Observable) rx.Observable.just(new Throwable());
                }
                // Work subscribes on the io scheduler and results arrive on the Android main
                // thread, so subscribers can touch views.
                return tObservable.subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }

        };
    }

    /** Same as ioToMainTransformer. */
    public static <T> rx.Observable.Transformer<T, T> applySchedulers(){
        return ioToMainTransformer();
    }
  
    public static void setDebouncedClick(View target, rx.functions.Action1<Void> action){
    	// throttleFirst passes the first click and drops any further clicks in the next 500 ms,
    	// which blocks double taps.
    	com.jakewharton.rxbinding.view.RxView.clicks(target)
    		.throttleFirst(500, TimeUnit.MILLISECONDS)
    		.subscribe(action);
    }
    /** Same as setDebouncedClick. */
    public static void setOnClick(View target, rx.functions.Action1<Void> action){
        setDebouncedClick(target, action);
    }

    /** Same as setDebouncedClick. */
    public static void setClickListener(View target, rx.functions.Action1<Void> action){
        setDebouncedClick(target, action);
    }

    /** Same as setDebouncedClick. */
    public static void setViewClickListener(View target, rx.functions.Action1<Void> action){
        setDebouncedClick(target, action);
    }

    /** Same as setDebouncedClick. */
    public static void setClickAction(View target, rx.functions.Action1<Void> action){
        setDebouncedClick(target, action);
    }

    /** Same as runDelayed. */
    public static void delay(int miliseconds, rx.functions.Action1<Long> action){
        runDelayed(miliseconds, action);
    }

    public static void runDelayed(int miliseconds, rx.functions.Action1<Long> action){
    	// Observable.timer emits a single 0 after the delay on Rx's computation scheduler;
    	// observeOn moves the action onto the main thread.
    	rx.Observable.timer(miliseconds, TimeUnit.MILLISECONDS)
    		.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(action);
    }

    public static void showConfirmDialog(Context context,
                                          String message,
                                          DialogInterface.OnClickListener onConfirmClickListener){
        // Uses the OK and Cancel strings with no cancel or dismiss listener.
        showConfirmDialog(context, message, R.string.ok, R.string.cancel, onConfirmClickListener);
    }
    public static void showConfirmDialog(Context context,
                                         String message,
                                         @StringRes int okButtonRes,
                                         @StringRes int cancelButtonRes,
                                         DialogInterface.OnClickListener onConfirmClickListener){
        showDialog(context, message, okButtonRes, cancelButtonRes, onConfirmClickListener, null, null);

    }
    public static void showDialog(Context context,
                                   String message,
                                   @StringRes int okButtonRes,
                                   @StringRes int cancelButtonRes,
                                   DialogInterface.OnClickListener onConfirmClickListener,
                                   DialogInterface.OnClickListener onCancelClickListener,
                                   DialogInterface.OnDismissListener onDismissClickListener){
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okButtonRes, onConfirmClickListener)
                .setNegativeButton(cancelButtonRes, onCancelClickListener)
                .create();

        // The dialog closes on back or an outside touch; the dismiss listener runs for every way
        // it closes, including after either button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(onDismissClickListener);
        dialog.setCancelable(true);
        dialog.show();
    }

    public static boolean ensureNetwork(Context context){
        // Shows the network-error toast itself, so callers only need to stop when the result is
        // false.
        if(!NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showNetworkError(context);
            return false;
        }
        return true;
    }

    /** Same as ensureNetwork. */
    public static boolean checkNetwork(Context context){
        return ensureNetwork(context);
    }

    /** Same as ensureNetwork. */
    public static boolean isNetworkAvailable(Context context){
        return ensureNetwork(context);
    }

    /** Same as ensureNetwork. */
    public static boolean isAvailable(Context context){
        return ensureNetwork(context);
    }

    /**
     * Callers check this before showing dialogs so nothing is attached to a null or finishing
     * activity.
     */
    public static boolean isActivityGone(Activity activity){
        return activity == null || activity.isFinishing();
    }

    /**
     * Builds the popup from the v2 layout without red dots; createDiaryMenuPopupFull uses the
     * other layout, a ListViewAdaptWidth and red-dot data.
     */
    public static PopupWindow createDiaryMenuPopup(final Context context, List<PopupMenuItem> popupMenuItems,
                                                   AdapterView.OnItemClickListener onItemClickListener,
                                                   View.OnTouchListener onTouchListener){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_diary_menu_v2, null);
        ListView listViewMenu = (ListView) contentView.findViewById(R.id.lv_data);
        final PopupMenuAdapter menuAdapter = new PopupMenuAdapter(context, popupMenuItems);
        listViewMenu.setAdapter(menuAdapter);
        listViewMenu.setItemsCanFocus(false);
        listViewMenu.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listViewMenu.setOnItemClickListener(onItemClickListener);

        PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a non-null background, here an empty one, for outside touches and the
        // back key to dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap)null));
        popupWindow.setTouchInterceptor(onTouchListener);
        return popupWindow;
    }

    public static PopupWindow createDiaryMenuPopupDefault(Context context, List<PopupMenuItem> popupMenuItems,
                                                   AdapterView.OnItemClickListener onItemClickListener, View.OnTouchListener onTouchListener){
        // Passes no red-dot list to the full builder.
        return createDiaryMenuPopupFull(context, popupMenuItems, onItemClickListener, onTouchListener, null);
    }

    public static PopupWindow createDiaryMenuPopupFull(final Context context, List<PopupMenuItem> popupMenuItems,
                                                   AdapterView.OnItemClickListener onItemClickListener,
                                                   View.OnTouchListener onTouchListener, @Nullable List<DiaryMenuItem> redDots){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_diary_menu, null);
        ListViewAdaptWidth listViewMenu = (ListViewAdaptWidth) contentView.findViewById(R.id.lv_data);
        final PopupMenuAdapter menuAdapter = new PopupMenuAdapter(context, popupMenuItems);
        menuAdapter.setRedDots(redDots);
        listViewMenu.setAdapter(menuAdapter);
        listViewMenu.setItemsCanFocus(false);
        listViewMenu.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listViewMenu.setOnItemClickListener(onItemClickListener);

        PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap)null));
        popupWindow.setTouchInterceptor(onTouchListener);
        return popupWindow;
    }

    /** Same as scaleToPixels. */
    public static int dpToPx(float density, int dp){
        return scaleToPixels(density, dp);
    }

    public static int scaleToPixels(float density, int px){
        // Rounds half up for non-negative input: density 2.75 and 10 give 27.5 + 0.5 = 28; zero
        // returns 0 without the multiply.
        return px == 0 ? 0 : (int)(px * density + 0.5f);
    }


}
