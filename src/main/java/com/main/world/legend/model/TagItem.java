/*
 * One tag category parsed by TagCategoryListModel and tied to that list through a final parent
 * reference. The id, tag name and image can be read back, while type, color, topic count and
 * detail are only set.
 */
package com.main.world.legend.model;

public class TagItem {
	private int id;// 标签ID
	private String tagName;// 标签分类名称
	private int type;// 标签分类类型
	private String color;// 标签分类颜色
	private String image;// 标签分类封面
	private String topicCount;// 分类主题数
	private String detail;// 标签分类描述
	/**
	 * Set once in the constructor and never changed.
	 */
	final TagCategoryListModel parent;
	
	/**
	 * The other fields stay at 0 or null until their setters run.
	 */
	public TagItem(TagCategoryListModel parent) {
		this.parent = parent;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setTopicCount(String topicCount) {
		this.topicCount = topicCount;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
}
