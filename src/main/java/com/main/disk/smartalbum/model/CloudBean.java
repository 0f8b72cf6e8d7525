/*
 * Deprecated ActiveAndroid model for one cloud file row in its own table. Every field is a stored
 * column, and the class declares no getters or setters, only toString.
 */
package com.main.disk.smartalbum.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "db_cloudbean_image")
@Deprecated
public class CloudBean extends Model {
    @Column
    private String file_id;
    @Column
    private String user_id;
    @Column
    private String sha1;
    @Column
    private String file_name;
    @Column
    private long file_size;
    @Column
    private String pick_code;
    @Column
    private String parent_id;
    @Column
    private String ico;
    @Column
    private String photo_time;
    @Column
    private String thumb_url;
    @Column
    private String source_url;
    @Column
    private String videoDuration;
    @Column
    private boolean is_video =false;

    @Override
    public String toString() {
        return "CloudBean{" +
                "file_id='" + file_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", sha1='" + sha1 + '\'' +
                ", file_name='" + file_name + '\'' +
                ", file_size='" + file_size + '\'' +
                ", pick_code='" + pick_code + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", ico='" + ico + '\'' +
                ", photo_time='" + photo_time + '\'' +
                ", thumb_url='" + thumb_url + '\'' +
                ", source_url='" + source_url + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", is_video=" + is_video +
                '}';
    }

}
