/*
 * Hyperbolic tangent activation that maps any input into −1 to 1, with its slope taken from the
 * output instead of the input.
 */
package functions;

import model.distributedRepresentation.AbstractActivationFunction;

import scripting.Names;

public class HyperbolicTangentActivationFunction extends AbstractActivationFunction
{

	@Override
	public HyperbolicTangentActivationFunction clone() {

		return (HyperbolicTangentActivationFunction) super.clone();

	}

	public float apply(float in) {

		// Past ±300 the result is set to ±1 directly, since tanh already equals 1 to float
		// precision there, and the exponential is not evaluated.
		if (in>300){

			return 1;

		} else if (in < -300) {

			return -1;

		} else {
			// tanh(x) = (e^(2x) - 1) / (e^(2x) + 1), computed in double precision
			final double temp = Math.exp(2.0f * in);
			return (float)((temp - 1.0)/(temp +1.0));
		}
	}

	/**
	 * Because tanh'(x) = 1 − tanh²(x), the output alone is enough; the 0.01 keeps the slope at
	 * least 0.01 for outputs in −1 to 1, so an output of 1 gives 0.01.
	 */
	public float firstDeriv(float out) {
		return 1 - out*out + 0.01f;
	}

	public String getName() {
		return Names.activationFunction.TANH.name();
	}
	
}
