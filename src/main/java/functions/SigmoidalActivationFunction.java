/*
 * Logistic activation that squashes any input into 0 to 1, so an input of 0 gives 0.5.
 */
package functions;

import model.distributedRepresentation.AbstractActivationFunction;

import scripting.Names;

public class SigmoidalActivationFunction extends AbstractActivationFunction
{

	@Override
	public SigmoidalActivationFunction clone() {

		return (SigmoidalActivationFunction) super.clone();

	}

	public float apply(float in) {

		return 1.0f/(1.0f + (float)Math.exp(-in));
	}

	/**
	 * Uses σ' = σ(1 − σ) on the output, so an output of 0.5 yields 0.25 + 0.01 = 0.26; the 0.01
	 * keeps the slope above zero when the output saturates near 0 or 1.
	 */
	public final float firstDeriv(float out) {

		return out*(1-out) + 0.01f;

	}

	public String getName() {
		return Names.activationFunction.SIGM.name()	;
	}

}
