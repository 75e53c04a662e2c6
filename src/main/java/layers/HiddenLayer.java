/*
 * Hidden layer of perceptron units, built empty, from a single given unit, or from a count of
 * units that share one activation function.
 */
package layers;

import model.distributedRepresentation.AbstractActivationFunction;

import neurons.BiasUnit;
import neurons.HiddenUnit;

public class HiddenLayer extends AbstractPerceptronLayer {

	public HiddenLayer() {
		super();		
	}
	
	public HiddenLayer(HiddenUnit n) {
		super();
		append(n);
	}

	public HiddenLayer(int n, AbstractActivationFunction af) {
		super();
		for (int i=0; i<n; i++) {
			append(new HiddenUnit(af));
		}
		// The bias unit goes after the n hidden units, so this layer's size() is n + 1.
		append(new BiasUnit());		
	}
	
	@Override
	public HiddenLayer clone() {

		return (HiddenLayer) super.clone();
        
    }

	
	
}
