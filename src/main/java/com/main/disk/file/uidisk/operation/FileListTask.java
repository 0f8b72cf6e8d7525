/*
 * Loads one page of a folder's subfolders with a GET to "/files" and turns them into a
 * FileDirectoryModel. loadFiles stores the area, folder, offset, limit and starred flag in fields
 * and in the request store. onSuccess later reads those fields, builds a TransferItem for each
 * folder entry and a breadcrumb list of CategoryItem from the path array. It reports code 142 when
 * the starred flag was set and 123 otherwise. Empty bodies, false states and parse errors report
 * code 120.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileDirectoryModel;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.PathItem;
import com.oblefen.androidclient.domain.TransferItem;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListTask extends BaseDiskApiTask {
	private String areaId;
	private String folderId;
	private int offset, limit;
	boolean showAsStarred;

	public FileListTask(RequestParams requestParams, Context context, ResultCallback resultCallback) {
		super(requestParams, context, resultCallback);
	}

	@Override
	public String getBaseUrl() {
		return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/2.0/ufile", prepareRequest()});
	}

	@Override
	public void onSuccess(int code, String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				FileDirectoryModel vo = new FileDirectoryModel();
				JSONObject json = new JSONObject(result);
				if (json.getBoolean("state")) {
					JSONArray array = json.getJSONArray("data");
					int arrayLenth = array.length();
					if (arrayLenth > 0) {
						for (int i = 0; i < arrayLenth; i++) {
							// A null or non-object element makes the cast or the following
							// getString fail, and the whole page is reported through the general
							// exception branch.
							JSONObject obj = (JSONObject) array.opt(i);
							// entries with fid "1_0_0" are skipped
							if (!"1_0_0".equals(obj.getString("fid"))) {
								TransferItem folder = new TransferItem();
								// The folder data is stored in TransferItem's general fields: pid
								// in sha1, fid in path, fn in name and aid in url. Any consumer of
								// the model must read it with this mapping.
								folder.setSha1(obj.getString("pid"));
								folder.setPath(obj.getString("fid"));
								folder.setName(obj.getString("fn"));
								folder.setUrl(obj.getString("aid"));
								// An ism equal to 1 marks the item as finished; a missing ism
								// counts as 0.
								folder.setFinished(obj.optInt("ism") == 1);
								// Appending three zeros multiplies the upt text by 1000 as a
								// string; for example, "1234" becomes "1234000".
								folder.setSize(obj.getString("upt") + "000");
								// cm is required; if it is missing, getInt throws JSONException
								// and the page is reported with the parse-error text.
								folder.setPriority(obj.getInt("cm"));
								folder.setStatus(R.drawable.ic_parttern_icon_folder);
								vo.getFolders().add(folder);
							}
						}
					}
					// The path array is optional; without it the model keeps its default path
					// list.
					JSONArray pathList = json.optJSONArray("path");
					if (pathList != null) {
						DiskFileInfoParser parser = new DiskFileInfoParser();
						ArrayList<CategoryItem> paths = new ArrayList<>();
						for (PathItem pathItem : parser.parsePathList(pathList)) {
							CategoryItem item = new CategoryItem();
							item.setAid(pathItem.getAid());
							item.setCid(pathItem.getCid());
							item.setPid(pathItem.getPid());
							item.setName(pathItem.getName());
							paths.add(item);
						}
						vo.setPaths(paths);
					}
					vo.setTitle(areaId);
					vo.setSubtitle(folderId);
					// The model receives the server count together with the offset and limit
					// captured by loadFiles, through the setters shown.
					vo.setPageIndex(json.optInt("count"));
					vo.setPageCount(offset);
					vo.setTotal(limit);
					if (showAsStarred)
						callback.dispalyResult(142, vo);
					else
						callback.dispalyResult(123, vo);
				} else {
					callback.dispalyResult(120, json.getString("error"));
				}
			} else {
				callback.dispalyResult(120, getNetworkErrorMessage());
			}
		} catch (JSONException e) {
			// JSON structure errors and other runtime errors are reported with different
			// parse-error texts.
			callback.dispalyResult(120, getParseErrorMessage());
		} catch (Exception e) {
			callback.dispalyResult(120, getParseErrorMessageAlt());
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		callback.dispalyResult(120, msg);
	}

	/**
	 * @param folderId      文件夹id
	 * @param limit         每页数量
	 */
	public void loadFiles(String areaId, String folderId, int offset, int limit, boolean showAsStarred) {
		this.showAsStarred = showAsStarred;
		this.areaId = areaId;
		this.folderId = folderId;
		this.offset = offset;
		this.limit = limit;

		// Numbers are sent as strings; nf and show_dir are always "1".
		store.putString("offset", offset + "");
		store.putString("limit", limit + "");
		store.putString("nf", "1");
		store.putString("show_dir", "1");
		store.putString("aid", areaId);
		store.putString("cid", folderId);

		request(HttpMethod.Get);
	}

	@Override
	public String prepareRequest() {
		return "/files";
	}
}
