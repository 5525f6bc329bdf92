/*
 * Maps one medicine diary row in a Backendless table: name, type, dosage, description, day time,
 * note and status, plus UserID and InternalID as plain string columns. Unlike the constants class
 * it exposes setObjectId, so a caller can point an instance at an existing row and save then
 * updates that row instead of inserting a new one. save and remove write through
 * Backendless.Data.of(BK_MEDS_DIARY.class); the static finders read rows back as this type, each
 * in a blocking and a callback form.
 */
package com.meldazo.asmagravidanza.mynetwork.BackendLess;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.List;

/**
 * Property names are matched to column names by the SDK, so renaming a field breaks the mapping to
 * its column.
 */
@SuppressWarnings( "unused")
public class BK_MEDS_DIARY
{
  /**
   * created, updated and ownerId are filled by the server and only have getters.
   */
  private java.util.Date created;
  private String Note;
  private String Type;
  /**
   * Dosage is kept as free text, not a number.
   */
  private String Dosage;
  private String Description;
  private String objectId;
  private java.util.Date updated;
  private String Status;
  private String InternalID;
  /**
   * DayTime is a plain string; no format is enforced by this class.
   */
  private String DayTime;
  private String Name;
  private String UserID;
  private String ownerId;
  public String getNote()
  {
    return Note;
  }

  /**
   * An objectId set here makes save target that existing row; leaving it null makes the server
   * create a new row with a fresh id.
   */
  public void setObjectId( String objectID )
  {
    this.objectId = objectID;
  }

  public void setNote( String Note )
  {
    this.Note = Note;
  }

  public String getOwnerId()
  {
    return ownerId;
  }

  public String getType()
  {
    return Type;
  }

  public void setType( String Type )
  {
    this.Type = Type;
  }

  public String getDosage()
  {
    return Dosage;
  }

  public void setDosage( String Dosage )
  {
    this.Dosage = Dosage;
  }

  public String getDescription()
  {
    return Description;
  }

  public void setDescription( String Description )
  {
    this.Description = Description;
  }

  public java.util.Date getUpdated()
  {
    return updated;
  }

  public String getInternalID()
  {
    return InternalID;
  }

  public void setInternalID( String InternalID )
  {
    this.InternalID = InternalID;
  }

  public java.util.Date getCreated()
  {
    return created;
  }

  public String getDayTime()
  {
    return DayTime;
  }

  public void setDayTime( String DayTime )
  {
    this.DayTime = DayTime;
  }

  public String getName()
  {
    return Name;
  }

  public void setName( String Name )
  {
    this.Name = Name;
  }

  public String getUserID()
  {
    return UserID;
  }

  public void setUserID( String UserID )
  {
    this.UserID = UserID;
  }

  public String getObjectId()
  {
    return objectId;
  }

  public String getStatus()
  {
    return Status;
  }

  public void setStatus( String Status )
  {
    this.Status = Status;
  }

  /**
   * Blocking network call that must run off the Android main thread; it returns the stored object,
   * including its objectId when a new row was created.
   */
  public BK_MEDS_DIARY save()
  {
    return Backendless.Data.of( BK_MEDS_DIARY.class ).save( this );
  }

  /**
   * Callback form of save, safe to start from the main thread since the result arrives
   * asynchronously.
   */
  public void saveAsync( AsyncCallback<BK_MEDS_DIARY> callback )
  {
    Backendless.Data.of( BK_MEDS_DIARY.class ).save( this, callback );
  }

  /**
   * Deletes the row whose objectId this object carries.
   */
  public Long remove()
  {
    return Backendless.Data.of( BK_MEDS_DIARY.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( BK_MEDS_DIARY.class ).remove( this, callback );
  }

  /**
   * Fetches one row by objectId, the server-side id rather than InternalID.
   */
  public static BK_MEDS_DIARY findById( String id )
  {
    return Backendless.Data.of( BK_MEDS_DIARY.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<BK_MEDS_DIARY> callback )
  {
    Backendless.Data.of( BK_MEDS_DIARY.class ).findById( id, callback );
  }

  /**
   * findFirst and findLast pick the oldest and newest row by creation time.
   */
  public static BK_MEDS_DIARY findFirst()
  {
    return Backendless.Data.of( BK_MEDS_DIARY.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<BK_MEDS_DIARY> callback )
  {
    Backendless.Data.of( BK_MEDS_DIARY.class ).findFirst( callback );
  }

  public static BK_MEDS_DIARY findLast()
  {
    return Backendless.Data.of( BK_MEDS_DIARY.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<BK_MEDS_DIARY> callback )
  {
    Backendless.Data.of( BK_MEDS_DIARY.class ).findLast( callback );
  }

  /**
   * Only the rows and page selected by queryBuilder are returned, so filtering by UserID has to go
   * into its where clause.
   */
  public static List<BK_MEDS_DIARY> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( BK_MEDS_DIARY.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<BK_MEDS_DIARY>> callback )
  {
    Backendless.Data.of( BK_MEDS_DIARY.class ).find( queryBuilder, callback );
  }
}
