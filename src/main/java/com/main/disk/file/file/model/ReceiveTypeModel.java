/*
 * Maps a numeric type to a code string: 11 gives "0", 10 gives "1", and any other type an empty
 * string.
 */
package com.main.disk.file.file.model;

public class ReceiveTypeModel extends BaseFileModel {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeCode(){
        if (getType() == 11) {
            return "0";
        } else if(getType() == 10){
            return "1";
        }else {
            return "";
        }
    }
}
