package layers;

import neurons.FloatingUnit;

/**
 * Layer with floating units, whose weights are not changed by the weight update rules
 */
public class FloatingLayer extends HiddenLayer{
	
	/**
	 * Holds only the given unit and no bias. The three update overrides below keep its weights
	 * fixed during training.
	 */
	public FloatingLayer(FloatingUnit n) {
		append(n);

	}

	@Override
	public FloatingLayer clone() {
		return (FloatingLayer)super.clone();
	}

	@Override
	public void updateWeightsDeltaRuleOnline(float eta, float mu, float wd) {
		// weight updates are switched off for this layer
	}
	
	@Override
	public void updateWeightsDeltaRuleBatch(float eta, float mu, float wd) {
		// weight updates are switched off for this layer
	}
	
	@Override
	public void updateWeightsQuickprop(float eta, float mu) {
		// weight updates are switched off for this layer
	}
	
}
