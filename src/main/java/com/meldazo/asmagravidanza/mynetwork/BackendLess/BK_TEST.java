/*
 * Maps one completed test row in a Backendless table: the test's id and type, the user it belongs
 * to, a numeric Result, the Answers as one string, and a Status. setObjectId lets a caller address
 * an existing row so save updates it rather than inserting. save and remove write through
 * Backendless.Data.of(BK_TEST.class), and the static finders read rows back as this type, each in
 * a blocking form and an AsyncCallback form.
 */
package com.meldazo.asmagravidanza.mynetwork.BackendLess;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.List;

/**
 * Field names double as column names for the SDK's mapping, so they must stay in step with the
 * table.
 */
@SuppressWarnings( "unused")
public class BK_TEST
{
  private String TestID;
  /**
   * created, updated and ownerId are set by the server and exposed only through getters.
   */
  private java.util.Date created;
  /**
   * Result is a boxed Double, so an unset score stays null rather than 0.
   */
  private Double Result;
  private String UserID;
  private java.util.Date updated;
  private String Status;
  private String objectId;
  private String ownerId;
  /**
   * All answers travel in a single string column; this class does not split or parse it.
   */
  private String Answers;
  private String TestType;
  public String getTestID()
  {
    return TestID;
  }

  /**
   * With an objectId set, save updates that row; with null, the server inserts a new row and
   * assigns one.
   */
  public void setObjectId( String objectID )
  {
    this.objectId = objectID;
  }

  public void setTestID( String TestID )
  {
    this.TestID = TestID;
  }

  public java.util.Date getUpdated()
  {
    return updated;
  }

  public java.util.Date getCreated()
  {
    return created;
  }

  public Double getResult()
  {
    return Result;
  }

  public void setResult( Double Result )
  {
    this.Result = Result;
  }

  public String getUserID()
  {
    return UserID;
  }

  public void setUserID( String UserID )
  {
    this.UserID = UserID;
  }

  public String getAnswers()
  {
    return Answers;
  }

  public void setAnswers( String Answers )
  {
    this.Answers = Answers;
  }

  public String getStatus()
  {
    return Status;
  }

  public void setStatus( String Status )
  {
    this.Status = Status;
  }

  public String getTestType()
  {
    return TestType;
  }

  public void setTestType( String TestType )
  {
    this.TestType = TestType;
  }

  public String getObjectId()
  {
    return objectId;
  }

  public String getOwnerId()
  {
    return ownerId;
  }

  /**
   * Blocking network call, so it must run off the Android main thread; returns the stored object
   * with its server fields filled.
   */
  public BK_TEST save()
  {
    return Backendless.Data.of( BK_TEST.class ).save( this );
  }

  public void saveAsync( AsyncCallback<BK_TEST> callback )
  {
    Backendless.Data.of( BK_TEST.class ).save( this, callback );
  }

  /**
   * Deletes the row matching this object's objectId.
   */
  public Long remove()
  {
    return Backendless.Data.of( BK_TEST.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( BK_TEST.class ).remove( this, callback );
  }

  /**
   * Looks up one row by objectId, not by TestID.
   */
  public static BK_TEST findById( String id )
  {
    return Backendless.Data.of( BK_TEST.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<BK_TEST> callback )
  {
    Backendless.Data.of( BK_TEST.class ).findById( id, callback );
  }

  /**
   * findFirst and findLast return the oldest and newest row by creation time.
   */
  public static BK_TEST findFirst()
  {
    return Backendless.Data.of( BK_TEST.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<BK_TEST> callback )
  {
    Backendless.Data.of( BK_TEST.class ).findFirst( callback );
  }

  public static BK_TEST findLast()
  {
    return Backendless.Data.of( BK_TEST.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<BK_TEST> callback )
  {
    Backendless.Data.of( BK_TEST.class ).findLast( callback );
  }

  /**
   * Returns only the rows and page that queryBuilder selects.
   */
  public static List<BK_TEST> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( BK_TEST.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<BK_TEST>> callback )
  {
    Backendless.Data.of( BK_TEST.class ).find( queryBuilder, callback );
  }
}
