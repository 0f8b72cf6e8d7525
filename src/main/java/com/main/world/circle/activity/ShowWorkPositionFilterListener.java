/*
 * Callback given a key and a ResumeModel list for showing work positions.
 */
package com.main.world.circle.activity;

import com.main.partner.job.model.ResumeModel;

import java.util.List;

/**
 * 职位
 */
public interface ShowWorkPositionFilterListener {
    void onShowWorkPosition(String key, List<ResumeModel> list);
}
