/*
 * NumberPicker that, when built with XML attributes, reads divider and text colors from its
 * styleable set, blocks focus on its children and replaces the selection divider with a solid
 * color. EditText children get black text as they are added.
 */
package com.melverel.ohdroid.timepickerlibrary.date;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.melverel.ohdroid.timepickerlibrary.StyleableRes;

import java.lang.reflect.Field;

public class MNumberPicker extends NumberPicker
{
    public MNumberPicker( Context context )
    {
        super( context );
    }

    public MNumberPicker( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        // Only the constructors given attributes apply styling; the context-only one keeps
        // NumberPicker defaults.
        applyStyleAttributes(context, attrs);
    }

    public MNumberPicker( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );

        applyStyleAttributes( context, attrs );
    }



    protected void applyStyleAttributes( Context context, AttributeSet attrs )
    {
        TypedArray a = context.obtainStyledAttributes( attrs, StyleableRes.MNumberPicker );
        selectionDividerColor = a.getColor( StyleableRes.MNumberPicker_numSelectionDivider, Color.BLACK );
        textColor = a.getColor( StyleableRes.MNumberPicker_numTextColor, Color.BLACK );
        a.recycle();


        // Child views, including the EditText, cannot take focus.
        setDescendantFocusability( NumberPicker.FOCUS_BLOCK_DESCENDANTS );


        setDividerColor( selectionDividerColor );
    }

    /**
     * These initializers run right after the NumberPicker constructor returns and before
     * applyStyleAttributes, so the colors read from attributes replace these defaults instead of
     * being reset by them.
     */
    private int selectionDividerColor = Color.BLACK;
    private int textColor = Color.BLACK;


    /**
     * Every child added to the picker passes through here, so an EditText child is recolored as
     * soon as it is attached.
     */
    @Override
    public void addView( View child, int index, ViewGroup.LayoutParams params )
    {
        super.addView( child, index, params );
        setTextColor( child );
    }

    protected void setTextColor (View child)
    {
        if ( child instanceof EditText )
        {
            ( (EditText) child ).setTextColor(Color.BLACK);
        }
    }


    @Override
    public void setDisplayedValues( String[] displayedValues )
    {
        super.setDisplayedValues( displayedValues );
    }

    // NumberPicker has no public setter for the divider, so its private drawable is replaced by reflection
    private void setDividerColor(int color)
    {
        // getDeclaredFields includes private fields of NumberPicker itself but not of this
        // subclass, so the search is made on NumberPicker.class.
        Field[] fields = NumberPicker.class.getDeclaredFields();
        for ( Field field:fields)
        {
            if ( field.getName().equals( "mSelectionDivider" ))
            {
                field.setAccessible( true );
                try
                {
                    field.set(this, new ColorDrawable(color));
                }
                catch ( Exception e)
                {
                    // If the write fails the trace is printed, the default divider stays and
                    // construction goes on.
                    e.printStackTrace();
                }
                break;
            }
        }
    }

}
