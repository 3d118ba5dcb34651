package fr.lorrafen.distagger;

/**
 * A listener of an AnneConfiguration instance.
 */
public interface ConfigListener {
	
	/**
	 * Interface to implement for the change of configuration.
	 * Do somethings in the case of a configuration update.
	 */
	public void configChanged();
	
	/**
	 * Interface to implement for a cleaning of the configuration.
	 * Do somethings in the case of a configuration cleaning.
	 */
	public void configCleaned();
	
	/**
	 * Interface to implement after the load of a configuration.
	 * Do somethings in the case of a configuration loading.
	 */
	public void configLoaded();
	
	/**
	 * Interface to implement after the save of a configuration.
	 * Do somethings in the case of a configuration saving.
	 */
	public void configSaved();
}
