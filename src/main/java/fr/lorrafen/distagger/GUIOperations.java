/*
 * Pairs each file setting of AnneConfiguration with its setter and getter, so one GUI row builder
 * can read and write any of the five settings through a constant. Each constant overrides both
 * abstract methods with the matching configuration call.
 */
package fr.lorrafen.distagger;

import java.io.File;

public enum GUIOperations {
    CLASSES {
	@Override
	public void setFile(AnneConfiguration config, File file) {
	    config.setClasses(file);
	}

	@Override
	public File getFile(AnneConfiguration config) {
	    return config.getClasses();
	}
    },
    EUH {
	@Override
	public void setFile(AnneConfiguration config, File file) {
	    config.setEuh(file);
	}

	@Override
	public File getFile(AnneConfiguration config) {
	    return config.getEuh();
	}
    },
    /**
     * OUT holds the output directory; DistaggerMain builds its row as a folder chooser with Clear.
     */
    OUT {
	@Override
	public void setFile(AnneConfiguration config, File file) {
	    config.setOutDir(file);
	}

	@Override
	public File getFile(AnneConfiguration config) {
	    return config.getOutDir();
	}
    },
    INSERTS {
	@Override
	public void setFile(AnneConfiguration config, File file) {
	    config.setInserts(file);
	}

	@Override
	public File getFile(AnneConfiguration config) {
	    return config.getInserts();
	}
    },
    META {
	@Override
	public void setFile(AnneConfiguration config, File file) {
	    config.setMeta(file);
	}

	@Override
	public File getFile(AnneConfiguration config) {
	    return config.getMeta();
	}
    };

    public abstract void setFile(AnneConfiguration config, File file);
    public abstract File getFile(AnneConfiguration config);
}
