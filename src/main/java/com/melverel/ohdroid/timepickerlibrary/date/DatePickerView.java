/*
 * Inflates a layout holding a year picker and a month picker, gives them fixed starting ranges and
 * values, and converts between their values and java.util.Date. A Date passed in is split into
 * year and 1-based month. The Date read back is midnight on the 1st of the chosen month, so any
 * day or time of day is lost on the way out.
 */
package com.melverel.ohdroid.timepickerlibrary.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;

import java.util.Calendar;
import java.util.Date;

public class DatePickerView extends FrameLayout
{
    private MNumberPicker yearPicker;   
    private MNumberPicker monthPicker;


    public DatePickerView( Context context )
    {
        this( context, null );
    }

    public DatePickerView( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public DatePickerView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );

        initViews();
    }

    private void initViews()
    {
        // Passing this as root attaches the inflated views to this FrameLayout, so the
        // findViewById calls below must come after it.
        LayoutInflater.from( getContext() ).inflate( LayoutRes2.date_picker_view_layout, this );
        yearPicker = (MNumberPicker) findViewById( IdResources.picker_year );
        yearPicker.setMinValue( 2000 );
        yearPicker.setMaxValue( 2020 );
        yearPicker.setValue( 2016 );

        monthPicker = (MNumberPicker) findViewById( IdResources.picker_month );
        monthPicker.setMinValue( 1 );
        monthPicker.setMaxValue(12 );
        monthPicker.setValue( 5 );
    }



    public void setDate( Date date )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis( date.getTime() );
        int year = calendar.get( Calendar.YEAR );
        // Calendar.MONTH is zero-based, so adding 1 matches the picker's 1..12 range, e.g. May
        // gives 4 + 1 = 5.
        int month = calendar.get( Calendar.MONTH ) + 1;
        yearPicker.setValue( year );
        monthPicker.setValue( month );

    }
    
    public void setMaxYear( int maxYear)
    {
        yearPicker.setMaxValue( maxYear );
    }
    
    public void setMinYear( int minYear)
    {
        yearPicker.setMinValue( minYear );
    }


    public Date getPickDate()
    {
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves the day and time fields unset, so the result is the 1st of the
        // month at midnight rather than today's day and time.
        calendar.clear();
        calendar.set( Calendar.YEAR, yearPicker.getValue() );
        // Turns the picker's 1-based month back into Calendar's zero-based form, e.g. 12 becomes
        // 11.
        calendar.set( Calendar.MONTH, monthPicker.getValue() - 1);

        return new Date( calendar.getTimeInMillis() );
    }
}
