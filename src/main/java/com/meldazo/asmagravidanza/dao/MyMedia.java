/*
 * Row object for MY_MEDIA: a media item with a name, a description, a data type, thumbnail and
 * data URLs, and separate thumbnail and data text fields. It also carries the entityID, created,
 * updated and status fields shared with the other entities. Every field is nullable. MyMediaDao
 * maps the fields by position onto twelve columns.
 */
package com.meldazo.asmagravidanza.dao;

import com.meldazo.asmagravidanza.dao.core.Entity;

/**
 * Entity mapped to table "MY_MEDIA".
 */
public class MyMedia extends Entity {

    /**
     * Stays null until the row is inserted; MyMediaDao.updateKeyAfterInsert then sets it to the
     * SQLite row id.
     */
    private Long id;
    /**
     * This is the field that DaoCore's entityID lookups match on and that DaoCore sets on the
     * entities it creates.
     */
    private String entityID;
    private java.util.Date created;
    private java.util.Date updated;
    private String status;
    private String name;
    /**
     * Stored in a column named DESC; that name is an SQL keyword, and it works only because
     * MyMediaDao quotes it.
     */
    private String desc;
    private String dataType;
    private String thumbnailUrl;
    private String dataUrl;
    /**
     * Stored as TEXT like the URL fields, in its own column.
     */
    private String thumbnail;
    /**
     * Stored as TEXT in the last column, DATA.
     */
    private String data;

    public MyMedia() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public java.util.Date getCreated() {
        return created;
    }

    public void setCreated(java.util.Date created) {
        this.created = created;
    }

    public java.util.Date getUpdated() {
        return updated;
    }

    public void setUpdated(java.util.Date updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
