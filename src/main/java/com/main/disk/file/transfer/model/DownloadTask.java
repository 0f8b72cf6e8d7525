/*
 * Download task that derives its local folder and final file name from the save directory, the
 * sub-directory or remote path, and the file name. Each path these methods return is checked with
 * requireInsideSaveDir, which compares canonical forms and throws IllegalArgumentException when a
 * path resolves outside saveDir. generateFinishPath chooses a name that does not collide with an
 * existing file and records it in finishName.
 */
package com.main.disk.file.transfer.model;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.world.message.chat.DigestUtils;

import java.io.File;
import java.io.IOException;

public class DownloadTask extends TransferItem{
    private String subDir;
    private String saveDir;
    private String finishName;
    private String category;

    public String getSubDir() {
        return subDir;
    }

    public void setSubDir(String subDir) {
        this.subDir = subDir;
    }

    public void setSaveDir(String saveDir){
        this.saveDir=saveDir;
    }
    public String getFinishName(){
        return finishName;
    }
    public String getDirPath(){
        // Uses subDir when it is non-empty, and otherwise the remote path; either one is appended
        // under saveDir.
        if(!TextUtils.isEmpty(getSubDir())) {
            return requireInsideSaveDir(saveDir+"/"+getSubDir());
        }
        return requireInsideSaveDir(saveDir + "/" + getPath());
    }

    /**
     * Returns target unchanged when it is inside saveDir. An empty saveDir skips the check. The
     * separator on the prefix stops a sibling such as /data/dl2 from passing for root /data/dl.
     * With root /data/dl, target /data/dl/../x resolves to /data/x and is rejected.
     */
    private String requireInsideSaveDir(String target) {
        if (TextUtils.isEmpty(saveDir)) {
            return target;
        }
        try {
            String root = new File(saveDir).getCanonicalPath();
            String resolved = new File(target).getCanonicalPath();
            String prefix = root.endsWith(File.separator) ? root : root + File.separator;
            if (!resolved.equals(root) && !resolved.startsWith(prefix)) {
                throw new IllegalArgumentException("path outside save directory: " + target);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("invalid path: " + target, e);
        }
        return target;
    }
    public String getCategory() {
        return category;
    }

    public void setCategory(String category){
        this.category=category;
    }

    public String getEncodedPath(){
        return getDirPath()+"/"+ DigestUtils.toHexString(getPickCode());
    }

    // 同名文件已存在时依次追加 (2)、(3)… 得到不重名的路径
    public String generateFinishPath() {
        String base= requireInsideSaveDir(getDirPath()+ File.separator+getFileName());
        File file=new File(base);
        // Suffixing happens only when a regular file already has this name. Example: a.txt becomes
        // a(2).txt, or a(3).txt if that also exists. A name ending in a dot, such as a., becomes
        // a-(2), and a name with no dot, such as a, becomes a(2).
        if(file.exists()&&file.isFile()){
            String ext="";
            int pos=getFileName().lastIndexOf(".");
            if(pos!=-1){
                if(pos==getFileName().length()-1){
                    StringBuilder buffer=new StringBuilder(getFileName());
                    buffer.deleteCharAt(buffer.length()-1);
                    buffer.append("-");
                    base=getDirPath()+File.separator+buffer.toString();
                }
                else{
                    base = getDirPath() + File.separator +getFileName().substring(0, pos);
                    ext = getFileName().substring(pos);
                }
            }
            String temExName = "";
            int i = 2;
            while (i<Integer.MAX_VALUE) {
                temExName = "(" + i + ")";
                String temName=base + temExName+ ext ;
                File temFile = new File(temName);
                if (temFile.exists() && temFile.isFile()) {
                    i++;
                }else{
                    base=temName;
                    break;
                }
            }
        }
        // The suffixed base is rebuilt from getDirPath and the file name, so it is checked again
        // before it is returned.
        requireInsideSaveDir(base);
        Logger.log("download", "=========generaFinishPath=" + base);
        finishName=new File(base).getName();
        return base;
    }
}
