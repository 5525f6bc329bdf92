/*
 * Holds one MY_TEST row as a mutable bean that MyTestDao fills and reads through its getters and
 * setters. The answers of a test live in one string field: getAllAnswersToSave encodes a list of
 * MyTestAnswer into that form and getAllAnswers decodes the stored field back into a list. Both
 * rely on the same two MyAppConstants separators, so a list encoded and then stored with
 * setAnswers reads back in the same order. The encoder only returns the string; it does not change
 * the answers field.
 */
package com.meldazo.asmagravidanza.dao;

import com.meldazo.asmagravidanza.dao.core.Entity;
import com.meldazo.asmagravidanza.data.MyTestAnswer;
import com.meldazo.asmagravidanza.mysystem.MyAppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "MY_TEST".
 */
public class MyTest extends Entity {

    /**
     * Null until the row is inserted; MyTestDao.updateKeyAfterInsert then sets it to the SQLite
     * row id.
     */
    private Long id;
    private String entityID;
    private java.util.Date created;
    private java.util.Date updated;
    private String status;
    private String testID;
    private String testType;
    /**
     * A second Date besides created and updated; it is persisted the same way, as milliseconds in
     * its own column.
     */
    private java.util.Date creationDate;
    /**
     * The encoded form built by getAllAnswersToSave and parsed by getAllAnswers.
     */
    private String answers;
    /**
     * Null when no result is set; persisted as a REAL column, or NULL.
     */
    private Double result;
    private String userID;

    public MyTest() {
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

    public String getTestID() {
        return testID;
    }

    public void setTestID(String testID) {
        this.testID = testID;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public java.util.Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(java.util.Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public Double getResult() {
        return result;
    }

    public void setResult(Double result) {
        this.result = result;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The answers as stored: questionID and value joined by ARRAY_ANSWERS_INTERNAL_SEPARATOR, the
     * answers joined by ARRAY_ANSWERS_SEPARATOR.
     */
    public String getAllAnswersToSave(List<MyTestAnswer> allAnswers) {
        // For answers [q1→3, q2→5] this gives q1, internal separator, 3, separator, q2, internal
        // separator, 5; an empty list gives "". The separator goes only before items after the
        // first, so there is none at the end.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < allAnswers.size(); i++) {
            if (i > 0) result.append(MyAppConstants.ARRAY_ANSWERS_SEPARATOR);
            MyTestAnswer a = allAnswers.get(i);
            result.append(a.questionID).append(MyAppConstants.ARRAY_ANSWERS_INTERNAL_SEPARATOR).append(a.answerValue);
        }
        return result.toString();
    }

    /**
     * Reads the stored answers back in their order; no answers give an empty list.
     */
    public List<MyTestAnswer> getAllAnswers() {
        List<MyTestAnswer> result = new ArrayList<MyTestAnswer>();
        // Without this guard "".split would yield one empty item and therefore one answer with an
        // empty questionID.
        if (answers == null || answers.isEmpty()) return result;
        // String.split reads ARRAY_ANSWERS_SEPARATOR as a regular expression and drops trailing
        // empty items.
        for (String item : answers.split(MyAppConstants.ARRAY_ANSWERS_SEPARATOR)) {
            // The limit 2 splits only at the first internal separator, so a value that contains it
            // stays whole; an item with no separator becomes a questionID with an empty
            // answerValue.
            String[] parts = item.split(MyAppConstants.ARRAY_ANSWERS_INTERNAL_SEPARATOR, 2);
            MyTestAnswer a = new MyTestAnswer();
            a.questionID = parts[0];
            a.answerValue = parts.length > 1 ? parts[1] : "";
            result.add(a);
        }
        return result;
    }
}
