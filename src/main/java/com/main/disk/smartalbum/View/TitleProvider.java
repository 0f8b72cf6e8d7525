package com.main.disk.smartalbum.View;

//标签内容提供者
public interface TitleProvider {
    /**
     * @return 根据点位返回对应的title的text
     */
    String getTitle(int position);
}
