/*
 * Registers this device with Backendless Messaging on push channels and publishes push messages to
 * channels. It is the MyPushAdapter implementation, served as a lazily built singleton. Both
 * saveChannels and resetChannels end in tryToSaveChannels, which appends "default" before
 * registering, so even a reset leaves the device on that channel. Sending builds one set of iOS
 * and Android headers and publishes once per channel, reporting each result to the caller's
 * listener.
 */
package com.meldazo.asmagravidanza.mypush;

import android.util.Log;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.messaging.DeliveryOptions;
import com.backendless.messaging.MessageStatus;
import com.backendless.messaging.PublishOptions;
import com.backendless.messaging.PublishPolicyEnum;
import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.mycolor.utils.MyUtils;
import com.meldazo.asmagravidanza.mysystem.MyAppConstants;
import com.meldazo.asmagravidanza.mysystem.MySystem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyBackendlessPushAdapter extends MyPushAdapter {

	/**
	 * Created by the first getInstance call and returned unchanged on every later call.
	 */
	private static MyBackendlessPushAdapter instance = null;
	private List<String> _channelsAlreadyCreated = new ArrayList<String>();

    private MyBackendlessPushAdapter() {
		// N/A
    }
    
    public static MyBackendlessPushAdapter getInstance() {
    	if(instance == null) {
    		instance = new MyBackendlessPushAdapter();
    	}
    	return instance;
    }

	@Override
	public void resetChannels() {
		// The empty list becomes ["default"] in tryToSaveChannels, so the device is registered on
		// that channel alone.
		this.tryToSaveChannels(new ArrayList<String>());
	}

	@Override
	public void saveChannels() {

		// After tryToSaveChannels appends "default", the registration covers the news channel and
		// "default".
		List<String> channels = new ArrayList<String>();
		channels.add(MyAppConstants.CHANNEL_NEWS);

		String deviceID = MySystem.getUUID();
		getChannelDevice(deviceID);

		this.saveChannels(channels);
	}

	/**
	 * Concatenates the prefix "ch_dvID_" with the device ID, so an ID abc yields ch_dvID_abc.
	 */
	private String getChannelDevice(String deviceID) {
		String c = "";
		c += "ch_dvID_";
		c += deviceID;
		return c;
	}

	/**
	 * An exception thrown synchronously during registration is only printed here, while failures
	 * reported by the server reach handleFault instead.
	 */
	private void saveChannels(List<String> channels) {
		try {
			this.tryToSaveChannels(channels);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void tryToSaveChannels(List<String> channels) {

		// A null list is replaced by an empty one, and the list passed in is modified in place by
		// the add below.
		if(channels==null) channels = new ArrayList<String>();

		channels.add("default");

		// Registro un device con data di scadenza 
		Date expiration = MyUtils.getDate(2050, Calendar.FEBRUARY, 3);

		// Registro EFFETTIVAMENTE il device con le caratteristiche di vita impostate in precedenza
		Backendless.Messaging.registerDevice(MyAppConstants.PUSH_PROJECT_ID, channels, expiration, new AsyncCallback<Void>() {
			// The outcome of registration is only logged, and no caller is told about it.
			@Override
			public void handleResponse(Void response) {
				Log.d("PushNotificationManager", "Registering channels ok");
			}

			@Override
			public void handleFault(BackendlessFault fault) {
				Log.d("PushNotificationManager", "Registering channels error: " + fault.getMessage());
			}
		});
	}

    @Override
    public void sendPushNewQuestion(final CompletionListener completion) {
        List<String> channels = new ArrayList<String>();
        channels.add(MyAppConstants.CHANNEL_NEWS);

        String msg = "Nuova domanda disponibile nella sezione Domande.\nApri l'app e partecipa alla votazione!";
        this.sendPushMessage(msg, channels, completion);
    }

	private void sendPushMessage(String msg, List<String> channels, final CompletionListener completion) {

		try {
			PublishOptions
					publishOptions = new PublishOptions();
			// The ios- and android- headers carry the same message text, and the title reads
			// app_name, so MySystem.context must be set before sending.
			publishOptions.putHeader("ios-sound", "default");
			publishOptions.putHeader("ios-badge", "1");
			publishOptions.putHeader("ios-alert", msg);

			publishOptions.putHeader( "android-ticker-text", msg );
			publishOptions.putHeader( "android-content-title", MySystem.context.getString(R.string.app_name));
			publishOptions.putHeader( "android-content-text", msg );

			DeliveryOptions
					deliveryOptions = new DeliveryOptions();
			deliveryOptions.setPublishPolicy( PublishPolicyEnum.PUSH );

			String template = "Info";

			// Invio il PUSH ad ogni singolo subChannel
			for(String channel : channels) {
				// Each channel gets its own publish and callbacks, so the listener runs once per
				// channel, which is once for the single news channel. A synchronous exception ends
				// the loop and is only printed, and the listener is then not called.
				Backendless.Messaging.publish(channel, template, publishOptions, deliveryOptions, new AsyncCallback<MessageStatus>() {
					@Override
					public void handleResponse(MessageStatus response) {
						// A null listener is allowed, and only the log line is written.
						if(completion!=null) completion.onDone();
						Log.d("PushNotificationManager", "Push sent OK");
					}

					@Override
					public void handleFault(BackendlessFault fault) {
						if(completion!=null) completion.onDoneWithError(fault.getMessage());
						Log.d("PushNotificationManager", "Push sent ERROR: " + fault.getMessage());
					}
				});
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
