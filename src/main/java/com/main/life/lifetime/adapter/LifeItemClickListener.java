/*
 * Reports a click on a life page view along with its adapter position.
 */
package com.main.life.lifetime.adapter;

import android.view.View;

/**
 * 监听生活页面框架的事件接口
 */
public interface LifeItemClickListener {
    void onItemClick(View v, int adapterPosition);
}
