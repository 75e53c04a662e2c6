/*
 * Input layer whose units receive an observation vector and which ends in a bias unit when built
 * by count; its delta and weight-update methods do nothing.
 */
package layers;

import neurons.BiasUnit;
import neurons.InputUnit;

public class InputLayer extends AbstractPerceptronLayer {

	public InputLayer() {
		super();	
	}

	public InputLayer(int n) {
		super();
		for (int i=0; i<n; i++) {
			append(new InputUnit());
		}
		append(new BiasUnit());		
	}
	
	@Override
	public InputLayer clone() {

		return (InputLayer) super.clone();
        
    }

	public void calcDelta(){
		// empty, null operation		
	}

	public void updateWeightsDeltaRuleOnline(double eta, double mu, double weightDecay) {
		// empty, null operation		
	}

	public void updateWeightsDeltaRuleBatch(double eta, double mu, double weightDecay) {
		// empty, null operation		
	}
	
	public void updateWeightsQuickprop(double eta, double mu) {
		// empty, null operation		
	}
	
	
	public void setInput(float[] obs) {
		
		int s;
		// Copies min(obs.length, size() − 1) values, so the trailing bias unit is never
		// overwritten: with 3 inputs plus a bias and a 5-value observation, only obs[0] to obs[2]
		// are used, and a shorter observation leaves the remaining units unchanged.
		if (obs.length < size() -1) {
			s=obs.length;
		} else {
			s=size()-1;
		} 

		head();
		for (int i=0; i < s; i++) {
			((InputUnit)getUnitDoNext()).setInputData(obs[i]);
		}
	}
	
}
