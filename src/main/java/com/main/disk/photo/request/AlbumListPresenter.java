/*
 * Builds the album home page as an ordered AlbumGroupList by combining a server response with a
 * map from local folders to photos. buildModel, reached through fetchData, first loads the home
 * page synchronously and returns an empty list if its state is false. Otherwise it adds the
 * all-photos group, a server group for each of types 2, 3 and 4 that the response contains, the
 * local groups built from albumMap, and one group per featured album of type 1. setAlbumMap must
 * be called before fetchData, because the local groups read albumMap without a null check.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.disk.photo.api.AlbumPhotosRequest;
import com.main.disk.photo.api.HomePageRequest;
import com.main.disk.photo.model.AlbumGroup;
import com.main.disk.photo.model.AlbumGroupList;
import com.main.disk.photo.model.AlbumInfo;
import com.main.disk.photo.model.AlbumItem2;
import com.main.disk.photo.model.AlbumListModel2;
import com.main.disk.photo.model.AlbumMapModel;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.List;
import java.util.Map;

public class AlbumListPresenter extends AsyncPresenter {

    /**
     * Maps a folder name such as "DCIM" or "WEIXIN" to that folder's photos. Keys other than the
     * four fixed folder names become entries of the other-albums group.
     */
    private Map<String, List<SmartAlbumPhotoModel>> albumMap;

    @Override
    protected Object fetchData() {
        return buildModel();
    }

    public AlbumListPresenter(Context context) {
        super(context);
    }

    public void setAlbumMap(Map<String, List<SmartAlbumPhotoModel>> albumMap) {
        this.albumMap = albumMap;
    }

    protected AlbumGroupList buildModel() {
        AlbumGroupList list = new AlbumGroupList();

        AlbumMapModel map = fetchHomePage();
        if (map.isState()) {

            list.addGroup(new AlbumGroup("所有照片", "0"));

            // Each server type that is present costs one more synchronous request in fillPhotos.
            // For example, a response that contains only key "2" gives the groups "0" and "2",
            // followed by the local and featured groups.
            if (map.getAlbumMap().containsKey("2")) {
                AlbumGroup group = new AlbumGroup("人物", "2");
                fillPhotos(group);
                list.addGroup(group);
            }

            if (map.getAlbumMap().containsKey("3")) {
                AlbumGroup group = new AlbumGroup("事物", "3");
                fillPhotos(group);
                list.addGroup(group);
            }

            if (map.getAlbumMap().containsKey("4")) {
                AlbumGroup group = new AlbumGroup("地点", "4");
                fillPhotos(group);
                list.addGroup(group);
            }

            // All four local groups use subtitle "5". The first three are kept only when they
            // received photos, while the other-albums group is kept only when it received albums.
            AlbumGroup weixinGroup = new AlbumGroup("微信", "5");
            fillFromLocalDirs(weixinGroup);
            if (!weixinGroup.getPhotos().isEmpty()) {
                list.addGroup(weixinGroup);
            }

            AlbumGroup cameraGroup = new AlbumGroup("相机", "5");
            fillFromLocalDirs(cameraGroup);
            if (!cameraGroup.getPhotos().isEmpty()) {
                list.addGroup(cameraGroup);
            }

            AlbumGroup screenshotGroup = new AlbumGroup("截图", "5");
            fillFromLocalDirs(screenshotGroup);
            if (!screenshotGroup.getPhotos().isEmpty()) {
                list.addGroup(screenshotGroup);
            }

            AlbumGroup otherGroup = new AlbumGroup("其他相册", "5");
            fillFromLocalDirs(otherGroup);
            if (!otherGroup.getAlbums().isEmpty()) {
                list.addGroup(otherGroup);
            }

            if (map.getAlbumMap().containsKey("1")) {
                // Each featured album becomes its own group, titled with the album's name and
                // appended after all the other groups.
                for (AlbumItem2 album : map.getAlbumMap().get("1")) {
                    AlbumGroup group = new AlbumGroup(album.getAlbumName(), "1");
                    group.setFeaturedAlbum(album);
                    list.addGroup(group);
                }
            }
        }
        return list;
    }

    private AlbumMapModel fetchHomePage() {
        HomePageRequest request = new HomePageRequest(context);
        request.addParam("home_page", 0);
        return (AlbumMapModel) request.loadSync();
    }

    private void fillPhotos(AlbumGroup group) {
        AlbumPhotosRequest request = new AlbumPhotosRequest(context);
        request.addParam("album_type", group.getSubtitle());
        request.setAlbumName(group.getTitle());
        request.addParam("offset", 0);
        // Only the first 115 photos, starting at offset 0, are requested for each server group,
        // with order and is_asc left empty.
        request.addParam("limit", 115);
        request.addParam("order", "");
        request.addParam("is_asc", "");
        group.addAlbums(((AlbumListModel2) request.loadSync()).getAlbums());
    }

    private void fillFromLocalDirs(AlbumGroup group) {
        // The branch is chosen by the group title, so a title other than these four leaves the
        // group unfilled.
        if (group.getTitle().equals("微信")) {
            fillFromFolder(group, "WEIXIN");
        } else if (group.getTitle().equals("相机")) {
            fillFromFolder(group, "DCIM");
            // The CAMERA folder is used only as a fallback when DCIM gave no photos.
            if (group.getPhotos().isEmpty()) {
                fillFromFolder(group, "CAMERA");
            }
        } else if (group.getTitle().equals("截图")) {
            fillFromFolder(group, "SCREENSHOTS");
        } else if (group.getTitle().equals("其他相册")) {
            for (String folderName : albumMap.keySet()) {
                if (!folderName.equals("WEIXIN") && !folderName.equals("DCIM") && !folderName.equals("CAMERA") && !folderName.equals("SCREENSHOTS")) {
                    // A folder needs at least two photos, and its second photo (index 1) supplies
                    // the cover path. For example, a folder with one photo is skipped, and a
                    // folder with three photos uses the path of the middle one.
                    if (albumMap.get(folderName) != null && albumMap.get(folderName).size() > 1 && albumMap.get(folderName).get(1) != null &&
                            albumMap.get(folderName).get(1) != null) {
                        group.addAlbum(new AlbumInfo(folderName, "其他相册", "5", albumMap.get(folderName).get(1).getPath(), albumMap.get(folderName)));
                    }
                }
            }
        }
    }

    private void fillFromFolder(AlbumGroup group, String folderName) {
        // If the key is absent from albumMap, null is passed to setPhotos.
        group.setPhotos(albumMap.get(folderName));
    }

}
