/*
 * Row object for MY_CONSTANTS: a key with a value held in one of four typed fields (string,
 * number, boolean, date). It also carries the entityID, created, updated and status fields that
 * the other entities share. Every field is nullable. MyConstantsDao copies the fields to and from
 * columns by position.
 */
package com.meldazo.asmagravidanza.dao;

import com.meldazo.asmagravidanza.dao.core.Entity;

/**
 * Entity mapped to table "MY_CONSTANTS".
 */
public class MyConstants extends Entity {

    /**
     * Stays null until the row is inserted; MyConstantsDao.updateKeyAfterInsert then sets it to
     * the SQLite row id.
     */
    private Long id;
    /**
     * DaoCore finds entities through the property named "entityID" and sets this field on the
     * entities it creates.
     */
    private String entityID;
    private java.util.Date created;
    private java.util.Date updated;
    private String status;
    private String key;
    private String valueString;
    /**
     * Stored in an INTEGER column and read back with getInt.
     */
    private Integer valueNumber;
    /**
     * Stored as 1 or 0; null stays null instead of becoming false.
     */
    private Boolean valueBoolean;
    /**
     * Stored as epoch milliseconds in an INTEGER column, like created and updated.
     */
    private java.util.Date valueDate;

    public MyConstants() {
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public Integer getValueNumber() {
        return valueNumber;
    }

    public void setValueNumber(Integer valueNumber) {
        this.valueNumber = valueNumber;
    }

    public Boolean getValueBoolean() {
        return valueBoolean;
    }

    public void setValueBoolean(Boolean valueBoolean) {
        this.valueBoolean = valueBoolean;
    }

    public java.util.Date getValueDate() {
        return valueDate;
    }

    public void setValueDate(java.util.Date valueDate) {
        this.valueDate = valueDate;
    }
}
