/*
 * Wraps one UploadDBHelper made with the manager; callers reach cache queries through getUpLoadDb.
 */
package com.valnotix.app.carcollection;

public class DbManager {
	
	
	private UploadDBHelper upLoadDb;
	

	public DbManager() {
		upLoadDb = new UploadDBHelper();
		
	}


	public UploadDBHelper getUpLoadDb() {
		return upLoadDb;
	}


	public void setUpLoadDb(UploadDBHelper upLoadDb) {
		this.upLoadDb = upLoadDb;
	}


	
	
	
}
