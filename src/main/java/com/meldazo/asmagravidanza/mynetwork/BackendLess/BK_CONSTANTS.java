/*
 * Maps one row of a Backendless data table holding a Key, a Status and typed value slots for a
 * number, a boolean, a date and a string. The instance methods save and remove send this object to
 * the table through Backendless.Data.of(BK_CONSTANTS.class), and the static find methods read rows
 * back as objects of this class. Each operation has a blocking form that returns the result and an
 * Async form that delivers it to an AsyncCallback instead.
 */
package com.meldazo.asmagravidanza.mynetwork.BackendLess;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.List;

/**
 * Field names must stay equal to the table's column names, since the SDK maps rows onto this class
 * by property name.
 */
@SuppressWarnings( "unused")
public class BK_CONSTANTS
{
  /**
   * created, updated, objectId and ownerId are system columns the server fills; here they have
   * getters but no setters.
   */
  private java.util.Date created;
  /**
   * Value slots are boxed types, so a slot with no value stays null rather than 0 or false.
   */
  private Integer ValueNumber;
  private Boolean ValueBoolean;
  private String Key;
  private String Status;
  private java.util.Date updated;
  private String objectId;
  private java.util.Date ValueDate;
  private String ValueString;
  private String ownerId;
  public java.util.Date getValueDate()
  {
    return ValueDate;
  }

  public void setValueDate( java.util.Date ValueDate )
  {
    this.ValueDate = ValueDate;
  }

  public String getObjectId()
  {
    return objectId;
  }

  public String getValueString()
  {
    return ValueString;
  }

  public void setValueString( String ValueString )
  {
    this.ValueString = ValueString;
  }

  public String getOwnerId()
  {
    return ownerId;
  }

  public String getStatus()
  {
    return Status;
  }

  public void setStatus( String Status )
  {
    this.Status = Status;
  }

  public String getKey()
  {
    return Key;
  }

  public void setKey( String Key )
  {
    this.Key = Key;
  }

  public java.util.Date getCreated()
  {
    return created;
  }

  public Boolean getValueBoolean()
  {
    return ValueBoolean;
  }

  public void setValueBoolean( Boolean ValueBoolean )
  {
    this.ValueBoolean = ValueBoolean;
  }

  public Integer getValueNumber()
  {
    return ValueNumber;
  }

  public void setValueNumber( Integer ValueNumber )
  {
    this.ValueNumber = ValueNumber;
  }

  public java.util.Date getUpdated()
  {
    return updated;
  }

  /**
   * Blocking network call, so on Android it must run off the main thread; the returned object
   * carries the server-assigned objectId and timestamps.
   */
  public BK_CONSTANTS save()
  {
    return Backendless.Data.of( BK_CONSTANTS.class ).save( this );
  }

  /**
   * Callback form of save; the stored object arrives in the callback rather than as a return
   * value.
   */
  public void saveAsync( AsyncCallback<BK_CONSTANTS> callback )
  {
    Backendless.Data.of( BK_CONSTANTS.class ).save( this, callback );
  }

  /**
   * Deletes the row matching this object's objectId; blocking like save.
   */
  public Long remove()
  {
    return Backendless.Data.of( BK_CONSTANTS.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( BK_CONSTANTS.class ).remove( this, callback );
  }

  /**
   * Fetches one row by its objectId.
   */
  public static BK_CONSTANTS findById( String id )
  {
    return Backendless.Data.of( BK_CONSTANTS.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<BK_CONSTANTS> callback )
  {
    Backendless.Data.of( BK_CONSTANTS.class ).findById( id, callback );
  }

  /**
   * findFirst and findLast return the row at either end of the table ordered by creation time.
   */
  public static BK_CONSTANTS findFirst()
  {
    return Backendless.Data.of( BK_CONSTANTS.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<BK_CONSTANTS> callback )
  {
    Backendless.Data.of( BK_CONSTANTS.class ).findFirst( callback );
  }

  public static BK_CONSTANTS findLast()
  {
    return Backendless.Data.of( BK_CONSTANTS.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<BK_CONSTANTS> callback )
  {
    Backendless.Data.of( BK_CONSTANTS.class ).findLast( callback );
  }

  /**
   * Returns only the rows and page that queryBuilder's where clause, sorting and paging select.
   */
  public static List<BK_CONSTANTS> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( BK_CONSTANTS.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<BK_CONSTANTS>> callback )
  {
    Backendless.Data.of( BK_CONSTANTS.class ).find( queryBuilder, callback );
  }
}
