/*
 * Base type for entities that accept an externally supplied string ID.
 */
package com.meldazo.asmagravidanza.dao.core;

public abstract class Entity {

    public abstract void setEntityID(String id);

}
