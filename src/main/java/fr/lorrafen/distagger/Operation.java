/*
 * Lists operation kinds, each constant returning a short type label from getType.
 */
package fr.lorrafen.distagger;

public enum Operation {
    NONE {
	@Override
	public String getType() {
	    return "none";
	}
	
    },
    REP {
	@Override
	public String getType() {
	    return "rep";
	}
	
    },
    EUH {
	@Override
	public String getType() {
	    return "euh";
	}
	
    },
    FRAG {
	@Override
	public String getType() {
	    return "frag";
	}
	
    },
    CORR {
	@Override
	public String getType() {
	    return "corr";
	}
	
    },
    /**
     * Combined kinds join two labels with a +, the first upper-cased, as in FRAG+rep and REP+frag.
     */
    FRAGREP {
	@Override
	public String getType() {
	    return "FRAG+rep";
	}
	
    },
    REPFRAG {
	@Override
	public String getType() {
	    return "REP+frag";
	}
	
    },
    CORRFRAG {
	@Override
	public String getType() {
	    return "CORR+frag";
	}
    };

    public abstract String getType();
}
