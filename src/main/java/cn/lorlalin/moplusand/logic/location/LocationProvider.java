package cn.lorlalin.moplusand.logic.location;

/**
 * Subclasses report their outcome through MoplusApp.getDataStore() callbacks, not return values.
 */
public abstract class LocationProvider {

	public abstract void start();
	
	public abstract void stop();

}
