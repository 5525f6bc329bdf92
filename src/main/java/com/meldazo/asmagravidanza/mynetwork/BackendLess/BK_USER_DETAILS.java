/*
 * Maps one user details row in a Backendless table: name, surname, email, a doctor email, three
 * DoctorAuth strings, UserID and a Status. setObjectId lets the app aim an instance at an existing
 * row so that save updates it instead of inserting a duplicate. save and remove write through
 * Backendless.Data.of(BK_USER_DETAILS.class), and the static finders read rows back as this type;
 * every operation comes in a blocking form and a form that reports to an AsyncCallback.
 */
package com.meldazo.asmagravidanza.mynetwork.BackendLess;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.persistence.DataQueryBuilder;

import java.util.List;

/**
 * The SDK maps columns onto these fields by name, so a renamed field no longer matches its column.
 */
@SuppressWarnings( "unused")
public class BK_USER_DETAILS
{
  /**
   * created, updated and ownerId are filled by the server and have getters only.
   */
  private java.util.Date created;
  /**
   * DoctorAuth01, DoctorAuth02 and DoctorAuth03 are three independent string columns, each with
   * its own getter and setter.
   */
  private String DoctorAuth01;
  private String objectId;
  private String Surname;
  private String UserID;
  private String Status;
  private String Name;
  private java.util.Date updated;
  private String DoctorAuth02;
  private String DoctorAuth03;
  private String Email;
  /**
   * DoctorEmail is stored separately from the user's own Email.
   */
  private String DoctorEmail;
  private String ownerId;
  public String getOwnerId()
  {
    return ownerId;
  }

  public String getObjectId()
  {
    return objectId;
  }

  /**
   * Setting the objectId of an existing row makes save update that row; a null objectId makes the
   * server insert a new row and assign an id.
   */
  public void setObjectId( String objectID )
  {
    this.objectId = objectID;
  }

  public String getName()
  {
    return Name;
  }

  public void setName( String Name )
  {
    this.Name = Name;
  }

  public String getDoctorAuth02()
  {
    return DoctorAuth02;
  }

  public void setDoctorAuth02( String DoctorAuth02 )
  {
    this.DoctorAuth02 = DoctorAuth02;
  }

  public String getSurname()
  {
    return Surname;
  }

  public void setSurname( String Surname )
  {
    this.Surname = Surname;
  }

  public String getUserID()
  {
    return UserID;
  }

  public void setUserID( String UserID )
  {
    this.UserID = UserID;
  }

  public String getDoctorAuth03()
  {
    return DoctorAuth03;
  }

  public void setDoctorAuth03( String DoctorAuth03 )
  {
    this.DoctorAuth03 = DoctorAuth03;
  }

  public String getEmail()
  {
    return Email;
  }

  public void setEmail( String Email )
  {
    this.Email = Email;
  }

  public java.util.Date getUpdated()
  {
    return updated;
  }

  public java.util.Date getCreated()
  {
    return created;
  }

  public String getDoctorEmail()
  {
    return DoctorEmail;
  }

  public void setDoctorEmail( String DoctorEmail )
  {
    this.DoctorEmail = DoctorEmail;
  }

  public String getDoctorAuth01()
  {
    return DoctorAuth01;
  }

  public void setDoctorAuth01( String DoctorAuth01 )
  {
    this.DoctorAuth01 = DoctorAuth01;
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
   * Blocking network call that must run off the Android main thread; the returned object holds the
   * server's objectId and timestamps.
   */
  public BK_USER_DETAILS save()
  {
    return Backendless.Data.of( BK_USER_DETAILS.class ).save( this );
  }

  /**
   * Callback form of save; the result or the error arrives through the callback.
   */
  public void saveAsync( AsyncCallback<BK_USER_DETAILS> callback )
  {
    Backendless.Data.of( BK_USER_DETAILS.class ).save( this, callback );
  }

  /**
   * Deletes the row identified by this object's objectId.
   */
  public Long remove()
  {
    return Backendless.Data.of( BK_USER_DETAILS.class ).remove( this );
  }

  public void removeAsync( AsyncCallback<Long> callback )
  {
    Backendless.Data.of( BK_USER_DETAILS.class ).remove( this, callback );
  }

  /**
   * Fetches one row by objectId, the server-side id rather than UserID.
   */
  public static BK_USER_DETAILS findById( String id )
  {
    return Backendless.Data.of( BK_USER_DETAILS.class ).findById( id );
  }

  public static void findByIdAsync( String id, AsyncCallback<BK_USER_DETAILS> callback )
  {
    Backendless.Data.of( BK_USER_DETAILS.class ).findById( id, callback );
  }

  /**
   * findFirst and findLast return the oldest and newest row by creation time.
   */
  public static BK_USER_DETAILS findFirst()
  {
    return Backendless.Data.of( BK_USER_DETAILS.class ).findFirst();
  }

  public static void findFirstAsync( AsyncCallback<BK_USER_DETAILS> callback )
  {
    Backendless.Data.of( BK_USER_DETAILS.class ).findFirst( callback );
  }

  public static BK_USER_DETAILS findLast()
  {
    return Backendless.Data.of( BK_USER_DETAILS.class ).findLast();
  }

  public static void findLastAsync( AsyncCallback<BK_USER_DETAILS> callback )
  {
    Backendless.Data.of( BK_USER_DETAILS.class ).findLast( callback );
  }

  /**
   * Returns only the rows and page queryBuilder selects; finding a user's row means putting UserID
   * into its where clause.
   */
  public static List<BK_USER_DETAILS> find( DataQueryBuilder queryBuilder )
  {
    return Backendless.Data.of( BK_USER_DETAILS.class ).find( queryBuilder );
  }

  public static void findAsync( DataQueryBuilder queryBuilder, AsyncCallback<List<BK_USER_DETAILS>> callback )
  {
    Backendless.Data.of( BK_USER_DETAILS.class ).find( queryBuilder, callback );
  }
}
