/*
 * Full-screen browser for a topic's pictures, opened with a string list of picture references in
 * the picInfos extra. onCreate hands the list to a pager adapter inside a gallery widget, starts
 * on the first picture and shows a position counter in the title bar. Each selection change
 * rewrites the counter, and the back button finishes the activity.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.PictureBrowserGallery;
import com.oblefen.androidclient.view.DynamicPicBrowseLayout.PicPagerAdapter;
import com.oblefen.androidclient.service.AppManager;

import java.util.List;

public class TopicReplyPicBrowseActivity extends Activity{

    List picInfos; //当前的图片信息数据信息
    private TextView titleText;
    private Button backButton;
    TextView countText; //展示的是几页
    private PicPagerAdapter picAdapter;
    private PictureBrowserGallery picGallery; //图片的展示信息
    View.OnClickListener backClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private AdapterView.OnItemSelectedListener itemSelectedListener= new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The counter is 1-based; position 2 in a list of 5 shows 3/5.
            countText.setText((position+1)+"/"+picInfos.size());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_topic_reply_pic_browse_layout);

        Intent earlier = this.getIntent();
        // The caller must supply picInfos; without it the list is null and the size calls below
        // throw.
        picInfos = earlier.getStringArrayListExtra("picInfos");

        //获取各个控件对应的实例
        titleText = (TextView)findViewById(R.id.picture_browser_title);
        backButton = (Button)findViewById(R.id.picture_browser_title_goback);
        countText = (TextView)findViewById(R.id.picture_browser_title_count);
        picGallery = (PictureBrowserGallery)findViewById(R.id.picture_browser_gallery);

        //设置gallery的属性信息
        picAdapter = new PicPagerAdapter(this,picInfos);
        picGallery.setAdapter(picAdapter);
        picGallery.setSelection(0, true);
        // The counter is set by hand because the selection listener is attached only after
        // setSelection runs.
        countText.setText((0 + 1) + "/" + picInfos.size());
        titleText.setText("话题图片");
        backButton.setOnClickListener(backClickListener);
        picGallery.setOnItemSelectedListener(itemSelectedListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity here balances its registration at the start of onCreate.
        AppManager.activities.remove(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The analytics session opened here is closed in onStop.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
