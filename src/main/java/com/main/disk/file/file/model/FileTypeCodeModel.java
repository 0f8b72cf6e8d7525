/*
 * Maps a numeric type to a code string: 10 gives "1", 12 gives "2", 11 gives "4", and any other
 * type an empty string.
 */
package com.main.disk.file.file.model;

public class FileTypeCodeModel extends BaseFileModel {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeCode(){
        if (getType() == 10) {
            return "1";
        } else if(getType() == 12){
            return "2";
        } else if(getType() == 11){
            return "4";
        }else {
            return "";
        }
    }
}
