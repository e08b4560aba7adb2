/*
 * A LitePal-persistable record for one item, holding counts kept as strings, a gold value, a cover
 * object, and local state for collection, download, file path and file size. entityId and imgUrl
 * are filled from id and the cover by MubanEntityRsp.getData. The two-argument constructor sets
 * only title and categoryItemId.
 */
package com.prilaria.word.entity;

import org.litepal.crud.LitePalSupport;

public class MubanEntityVo extends LitePalSupport {
    /**
     * The counts are held as strings, so no arithmetic is done on them here.
     */
    private String browseNum;
    private String collectNum;
    private MubanEntityCover cover;
    private String downNum;
    /**
     * Receives a copy of id in MubanEntityRsp.getData and stays 0 until then.
     */
    private int entityId;

    private long gold;
    private int id;
    /**
     * Copied from the cover's image URL by MubanEntityRsp.getData, so it can be read without going
     * through the cover object.
     */
    private String imgUrl;

    //类型
    private int type;

    //是否收藏
    private int collectionFlag=0;

    //下载状态
    private int downloadFlag=0;

    /**
     * Starts empty rather than null, so it can be tested with isEmpty() unless setLocalFilePath is
     * given null.
     */
    private String localFilePath ="";

    private long fileSize=0;

    public MubanEntityVo() {

    }

    /**
     * Field initializers run before this body whatever their position, so the flags are 0,
     * localFilePath is empty and fileSize is 0 on entries built here.
     */
    public MubanEntityVo(String title, String categoryItemId) {
        this.title = title;
        this.categoryItemId = categoryItemId;
    }

    private String title;
    private String categoryItemId;

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCategoryItemId() {
        return categoryItemId;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public MubanEntityCover getCover() {
        return cover;
    }

    public String getDownNum() {
        return downNum;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public int getEntityId() {
        return entityId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getGold() {
        return gold;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCategoryItemId(String categoryItemId) {
        this.categoryItemId = categoryItemId;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public void setCover(MubanEntityCover cover) {
        this.cover = cover;
    }

    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
