package functions;

import model.distributedRepresentation.AbstractOutputFunction;

import scripting.Names;

public class LinearOutputFunction extends AbstractOutputFunction
{	   
        
    @SuppressWarnings("unchecked")
	@Override
	public LinearOutputFunction clone() {
    	
    	LinearOutputFunction tempc = null;
        tempc = (LinearOutputFunction) super.clone();
		return tempc;
        
    }   
	 
    /**
     * Identity, so values pass through unbounded, unlike the clipping output functions.
     */
    public float apply(float in) {
        return in;
    }

	public String getName() {
		return Names.outputFunction.LINEAR.name();
	}

}
