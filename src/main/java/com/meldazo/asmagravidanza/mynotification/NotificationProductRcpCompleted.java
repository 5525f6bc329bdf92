package com.meldazo.asmagravidanza.mynotification;

/*
 * Evento dispatchato nel momento in cui tutti i prodotti sono stati
 * recuperati, oppure e' andato in errore.
 */
public class NotificationProductRcpCompleted {

}
