package com.main.world.legend.model;

import android.text.TextUtils;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a user's information page. sectionType picks its row layout: 0 the resume
 * entry, 1 the basic-information grid (basicRows), 2 the detail rows (detailRows), anything else
 * the page header, which the page shows above the list.
 */
public class UserInfoSectionModel {
    public static final int TYPE_RESUME = 0;
    public static final int TYPE_BASIC = 1;
    public static final int TYPE_DETAIL = 2;
    public static final int TYPE_HEADER = 3;

    public int sectionType;
    /** Fold state of an expandable section. */
    public Header header;
    /** Whose page it is. */
    public StatsHeader statsHeader;
    /** Where the user's resume is shown. */
    public ResumeSection resumeSection;
    public List<DetailItem> basicRows = new ArrayList<>();
    public List<UserInfoItemModel> detailRows = new ArrayList<>();

    public UserInfoSectionModel(int sectionType) {
        this.sectionType = sectionType;
    }

    public static class Header {
        public boolean expanded;
    }

    public static class StatsHeader {
        public String userId;
    }

    public static class ResumeSection {
        public String url;
    }

    /**
     * The page's sections from the three answers for one user: the header first, then the basic
     * information, then the introduction when the user wrote one.
     */
    public static List<UserInfoSectionModel> buildSections(UserProfileModel profile, UserStatsModel stats,
                                                           UserInfoModel2 info) {
        List<UserInfoSectionModel> sections = new ArrayList<>();
        UserInfoSectionModel header = new UserInfoSectionModel(TYPE_HEADER);
        header.statsHeader = new StatsHeader();
        header.statsHeader.userId = info.getUserId();
        sections.add(header);

        UserInfoSectionModel basic = new UserInfoSectionModel(TYPE_BASIC);
        basic.statsHeader = header.statsHeader;
        basic.basicRows.add(new DetailItem(R.string.user_name, null, info.getUserName()));
        basic.basicRows.add(new DetailItem(R.string.user_id, null, info.getUserId()));
        if (stats != null && !TextUtils.isEmpty(stats.getGroupName())) {
            basic.basicRows.add(new DetailItem(R.string.home_user_info_group, null, stats.getGroupName()));
        }
        sections.add(basic);

        UserInfoModel userInfo = profile == null ? null : profile.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getDesc())) {
            UserInfoSectionModel detail = new UserInfoSectionModel(TYPE_DETAIL);
            detail.statsHeader = header.statsHeader;
            detail.detailRows.add(new UserInfoItemModel(R.string.home_user_info_desc, userInfo.getDesc()));
            sections.add(detail);
        }
        return sections;
    }
}
