/*
 * A headline view whose constructors all inflate the circle_square_headline layout into itself and
 * keep its image and subject views. setImageUrl hands the URL, image view, display options and
 * listener built in initView to a single call, and setSubject shows the subject as HTML-styled
 * text.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.LoadingListener;

public class HeadNewsView extends RelativeLayout
{
	private d_2 displayOptions;
	LoadingListener imageListener;
	private ImageView imageView;
	private TextView subjectView;
	
	private final String tag = "HeadNewsView";
	
	
	public HeadNewsView(Context context)
	{
		super(context);
		initView();
	}

	public HeadNewsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public HeadNewsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}
	
	
	
	private void initView()
	{
		imageListener = new LoadingListener();
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// inSampleSize 4 asks the decoder for a quarter of each dimension; these options go into
		// the display options built below together with RGB_565 and the movie_image_color
		// resource.
		bitmapOptions.inSampleSize = 4;
		displayOptions = new e_2()
				.b().a(true)
				.a(Bitmap.Config.RGB_565).a(bitmapOptions)
				.b(R.color.movie_image_color).c(R.color.movie_image_color)
				.c();
		LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.circle_square_headline, this, true);
		imageView = (ImageView)findViewById(R.id.headnews_image);
		subjectView = (TextView)findViewById(R.id.headnews_subject);
	}
	
	public final void setImageUrl(String url)
	{
		Log.i(tag, "url >>> "+url);
		// The options and listener made once in initView are reused for every URL.
		com.f.a.b.f.a().a(url, imageView, displayOptions, imageListener);
	}
	
	public final void setSubject(String subject)
	{
		Log.i(tag, "subject >>> "+subject);
		// Html.fromHtml turns tags in the subject into styled text before it is shown.
		subjectView.setText(Html.fromHtml(subject));
	}
}
