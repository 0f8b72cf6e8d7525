/*
 * Shows a level as digit images set as compound drawables: a single digit goes on the left, or the
 * first digit goes left and the rest goes right.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.utils.CommonUtils;

public class LevelTextView extends TextView {

	public LevelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * An empty or null level leaves the drawables unchanged. The single-digit path needs the
	 * trimmed text to be numeric and the raw text to be one character long. Otherwise the first
	 * character goes left and the remainder right; for example, "35" puts level_three left and
	 * level_five right, and both parts must parse as integers.
	 */
	public void setLevel(String level){
		if(!TextUtils.isEmpty(level)){
			if(CommonUtils.isNumeric(level.trim())&&level.length()==1){
				setCompoundDrawablesWithIntrinsicBounds(getLevelDrawable(Integer.parseInt(level)),null,null,null);
			}else{
				String oen=level.substring(0,1);
				String two=level.substring(1);
				setCompoundDrawablesWithIntrinsicBounds(getLevelDrawable(Integer.parseInt(oen)),null,getLevelDrawable(Integer.parseInt(two)),null);				
			}
		}
	}
	
	/**
	 * Maps 0 to 9 to its digit drawable. Any other value returns null, which leaves that side
	 * without an image.
	 */
	Drawable getLevelDrawable(int level){
		Drawable temp=null;
		switch (level) {
		case 0:
			temp=getContext().getResources().getDrawable(R.drawable.level_zero);
			break;
		case 1:
			temp=getContext().getResources().getDrawable(R.drawable.level_one);
			break;
		case 2:
			temp=getContext().getResources().getDrawable(R.drawable.level_two);
			break;
		case 3:
			temp=getContext().getResources().getDrawable(R.drawable.level_three);
			break;
		case 4:
			temp=getContext().getResources().getDrawable(R.drawable.level_four);
			break;
		case 5:
			temp=getContext().getResources().getDrawable(R.drawable.level_five);
			break;
		case 6:
			temp=getContext().getResources().getDrawable(R.drawable.level_six);
			break;
		case 7:
			temp=getContext().getResources().getDrawable(R.drawable.level_seven);
			break;
		case 8:
			temp=getContext().getResources().getDrawable(R.drawable.level_eight);
			break;
		case 9:
			temp=getContext().getResources().getDrawable(R.drawable.level_nine);
			break;
		default:
			break;
		}
		return temp;
	}

}
