/*
 * Row object for MY_MEDS_DIARY: one medication entry with a name, a description, a type, a dosage,
 * a time of day and a note. It is linked to a user through userID and also carries internalID,
 * entityID, created, updated and status. MyDoctorEmergencyMedActivity keeps a static list of
 * these, filled by the network adapter. Every field is nullable.
 */
package com.meldazo.asmagravidanza.dao;

import com.meldazo.asmagravidanza.dao.core.Entity;

/**
 * Entity mapped to table "MY_MEDS_DIARY".
 */
public class MyMedsDiary extends Entity {

    /**
     * Stays null until the row is inserted into the local database.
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
    private String desc;
    /**
     * Free text, the same as dosage and dayTime.
     */
    private String type;
    private String dosage;
    private String dayTime;
    private String note;
    /**
     * Stored as text; it identifies the user the entry belongs to.
     */
    private String userID;
    /**
     * A separate text field, distinct from both id and entityID.
     */
    private String internalID;

    public MyMedsDiary() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getInternalID() {
        return internalID;
    }

    public void setInternalID(String internalID) {
        this.internalID = internalID;
    }
}
