package com.main.disk.cloudcollect.presenter;

import com.main.common.component.base.MVP.PresenterLifecycle;
import com.main.disk.cloudcollect.model.LinkInfoResponse;
import com.main.disk.cloudcollect.view.NewsEditPresenter;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.disk.file.uidisk.model.FileQuery;

import java.util.List;

/**
 * Presenter contract; each call starts a request and reports back to whichever view is attached.
 */
public interface CollectView extends PresenterLifecycle<NewsEditPresenter> {

    /**
     * 分页新闻列表
     *
     * @param sourceId 来源id
     * @param offset   偏移
     * @param pageSize 条数
     * @param keyword  关键字
     */
    void fetchPage(int sourceId, int offset, int pageSize, String keyword);

    /**
     * 云收藏内文件列表
     *
     * @param queryFile 文件Model
     */
    void collectFile(FileQuery queryFile);

    /**
     * 新闻流内容详情
     */
    void getNewsDetail(String newsId);

    /**
     * 修改资讯内容
     */
    void editNews(String newsId, LinkInfoResponse linkInfo);

    /**
     * 删除收藏
     */
    void deleteNews(String type, String newsId);

    /**
     * 收藏新闻编辑
     *
     * @param newsId        新闻id
     * @param title         新闻标题
     * @param newsTopicList 编辑集合
     */
    void editNewsTopic(String newsId, String title, NewsTopicList newsTopicList);

    /**
     * 添加收藏
     */
    void addNews(String type, String newsId, List<String> tags);

    /**
     * 标签批量添加
     */
    void addNewsTags(String newsId, List<String> tags);

    /**
     * 搜索标签列表
     *
     * @param keyword 关键字
     * @param title   资讯标题
     */
    void loadNewsList(String keyword, String title);

    /**
     * 查询某条新闻的标签列表
     */
    void getCollectList(String contentId);

    /**
     * 移除标签
     */
    void removeNews(String newsId);

    /**
     * 添加标签
     */
    void addNewsTag(String newsId, String name);

    /**
     * source_id获取原文的链接
     */
    void getNewsUrl(String sourceId);

    /**
     * 重命名文件
     */
    void renameNews(String pickCode, String name);

    /**
     * Requests the summary of collected files.
     */
    void getFileCount();
}
