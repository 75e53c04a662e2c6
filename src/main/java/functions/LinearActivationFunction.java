/*
 * Identity activation: the output equals the input, and firstDeriv returns the constant slope 1
 * whatever output is passed to it.
 */
package functions;

import model.distributedRepresentation.AbstractActivationFunction;

import scripting.Names;

public class LinearActivationFunction extends AbstractActivationFunction
{

	@Override
	public LinearActivationFunction clone() {

		return (LinearActivationFunction) super.clone();

	}	
	
	public float apply(float in) {
		return in;
	}

	public float firstDeriv(float out) {
		return 1;
	}

	public String getName() {
		return Names.activationFunction.LINEAR.name();
	}
}
