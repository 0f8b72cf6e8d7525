/*
 * Deprecated ActiveAndroid table with one stored cloudTitle column and no accessors.
 */
package com.main.disk.smartalbum.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id",name = "db_cloudbean_title")
@Deprecated
public class CloudBeanTitle extends Model{
    @Column
    private String cloudTitle;
}
