/*
 * A page of shake results, extending ListResult typed to ShakeResultModel, that adds a second
 * string list, a page number, keyword, category and a RemoteFile location.
 */
package com.main.disk.file.discovery.share;

import com.main.partner.user.user.model.ListResult;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public class DiscoveryPageModel extends ListResult<ShakeResultModel> {

    /**
     * Starts empty, but setItems2 may replace it with null.
     */
    private ArrayList<String> items2 = new ArrayList<String>();
    private int page = 1;
    private String keyword;
    private String category;
    private RemoteFile location;

    public ArrayList<String> getItems2() {
        return items2;
    }

    public void setItems2(ArrayList<String> items2) {
        this.items2 = items2;
    }

    public int getPage() {
        // A page below 1 is reset to 1 and stored, so setPage(0) then getPage() returns 1 and
        // leaves page at 1.
        if(page<1){
            page =1 ;
        }
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public RemoteFile getLocation() {
        return location;
    }

    public void setLocation(RemoteFile location) {
        this.location = location;
    }
}
