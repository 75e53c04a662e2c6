/*
 * Identity output function that returns each input unchanged and reports the LINEAR
 * output-function name.
 */
package functions;

import model.distributedRepresentation.AbstractOutputFunction;

import scripting.Names;

public class LinearOutputFunction extends AbstractOutputFunction
{	   
        
	@Override
	public LinearOutputFunction clone() {
    	
    	return (LinearOutputFunction) super.clone();
        
    }   
	 
    public float apply(float in) {
        return in;
    }

	public String getName() {
		return Names.outputFunction.LINEAR.name();
	}

}
