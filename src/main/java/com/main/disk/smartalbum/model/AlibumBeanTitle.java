/*
 * Deprecated ActiveAndroid table with a single stored titleDate column and no accessors.
 */
package com.main.disk.smartalbum.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Deprecated
@Table(id = "_id", name = "db_alinean_date")
public class AlibumBeanTitle extends Model {
    @Column
    private String titleDate;
}
