package fr.lorrafen.distagger;

import javax.swing.AbstractListModel;

/**
 * To be bound to a JList.
 */
public class AnneListAdapter extends AbstractListModel {

	private static final long serialVersionUID = 1L;
	private AnneConfiguration config;
	private int size;

	/**
	 * Bind the configuration to the corresponding list.
	 * @param config A configuration to be bound.
	 */
	public AnneListAdapter(AnneConfiguration config)
	{
		this.config = config;
		this.size = config.getTexts().size();
		
		config.addConfigListener(new ConfigListener()
		{
			private void update()
			{
				// Events say nothing about which entries changed, so the entries past the new end
				// are reported as removed and the whole list as changed.
				int oldSize = size;
				size = config.getTexts().size();
				if (size < oldSize)
					fireIntervalRemoved(AnneListAdapter.this, size, oldSize - 1);
				fireContentsChanged(AnneListAdapter.this, 0, size);
			}
			
			@Override
			public void configChanged() {
				update();
			}
		
			@Override
			public void configCleaned() {
				update();
			}

			@Override
			public void configLoaded() {
				update();
			}

			// Saving changes no text entry, so the list is not refreshed.
			@Override
			public void configSaved() {
				// do nothing
			}
		});
	}

	/**
	 * @return The listed element at position index.
	 * @param index position of the element
	 */
	public Object getElementAt(int index) {
		// Reads the configuration's live list. No copy is kept here.
		return config.getTexts().get(index);
	}

	/**
	 * @return Number of elements
	 */
	public int getSize() {
		return config.getTexts().size();
	}
}
