/*
 * Loads a list of pregnancy medication entries once, from the JSON constant stored under
 * MEDS_PREGNANT_JSON, and serves it through a lazily created single instance. getAllMeds returns
 * the live list that initialize filled.
 */
package com.meldazo.asmagravidanza.data;

import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMedsPregnantManager {

	private List<MyMedsPregnant> allmeds;
	
	private static MyMedsPregnantManager instance = null;

	private MyMedsPregnantManager() {		
	}
	
	public static MyMedsPregnantManager getInstance() {
		if (instance == null) {
			instance = new MyMedsPregnantManager();
			instance.initialize();
		}

		return instance;
	}
	
	/**
	 * If the constant is missing or has a null value, the list stays empty rather than null.
	 */
	public void initialize() {
		allmeds = new ArrayList<MyMedsPregnant>();
		
		try {
    		MyDataManager dm = MyDataManager.getInstance();
    		MyConstants c = dm.getConstants("MEDS_PREGNANT_JSON");
    		if (c != null) {
    			if (c.getValueString() != null) {

	    			String json = c.getValueString();
	    		    JSONObject jObj = new JSONObject(json);
		        	// The JSON is expected to be an object with a MedsPregnant array, and each
		        	// entry must carry Name, Description, MedType and Status strings.
		        	JSONArray meds = jObj.getJSONArray("MedsPregnant");
		        	for(int i = 0; i < meds.length(); ++i) {
		        		final JSONObject m = meds.getJSONObject(i);
		        		
		        		String Name = m.getString("Name");
		    			String Description = m.getString("Description");
		    			String MedType = m.getString("MedType");
		    			String Status = m.getString("Status");
		        		
		    			MyMedsPregnant mp = new MyMedsPregnant();
		    			mp.name = Name;
		    			mp.desc = Description;
		    			mp.medType = MedType;
		    			mp.status = Status;
		        		allmeds.add(mp);
		        	}
    			}
			}
        } catch (Exception e) {
        	// A parse failure is only printed, and entries added before it stay in the list, so
        	// the list can be partial.
        	e.printStackTrace();
        }
	}
	
	public List<MyMedsPregnant> getAllMeds() {
		return allmeds;
	}
	
}
