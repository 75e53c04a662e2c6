/*
 * Activation that returns e raised to the input, with its slope computed from the unit's output
 * rather than its input.
 */
package functions;

import model.distributedRepresentation.AbstractActivationFunction;

import scripting.Names;

public class ExponentialActivationFunction extends AbstractActivationFunction
{

	@Override
	public ExponentialActivationFunction clone() {

		return (ExponentialActivationFunction) super.clone();

	}

	public float apply(float in) {
		return (float)Math.exp(in);
	}

	/**
	 * The derivative of e^x is e^x itself, so the output is reused; the extra 0.01 keeps the slope
	 * from shrinking to zero for very negative inputs.
	 */
	public float firstDeriv(float out) {
		return out + 0.01f;
	}

	public String getName() {
		return Names.activationFunction.EXP.name();
	}

}
