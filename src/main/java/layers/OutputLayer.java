/*
 * Output layer of units that hold targets and compute errors. setTarget loads the targets, then
 * calcError or calcErrorByOutput fills the SSE and isLearnt state that getSSE and isLearnt read.
 * The per-unit getters read whichever unit the layer's cursor is on, and nextUnit moves that
 * cursor.
 */
package layers;

import model.distributedRepresentation.AbstractActivationFunction;

import neurons.OutputUnit;

public class OutputLayer extends AbstractPerceptronLayer {

	/**
	 * Mean of the units' squared errors from the most recent error calculation.
	 */
	private float SSE;
	/**
	 * True only if every unit reported itself learnt in the most recent error calculation.
	 */
	private boolean isLearnt;

	public OutputLayer() {
		super();
	}

	public OutputLayer(int n, AbstractActivationFunction af) {
		super();
		for (int i=0; i<n; i++) {
			append(new OutputUnit(af));
		}
	}
	
	
	
	@Override
	public OutputLayer clone() {
		return (OutputLayer)super.clone();
	}

	public double getOutput() {
		return ((OutputUnit)getCurrent()).getOutput();
	}
	
	public float getTarget() {
		return ((OutputUnit)getCurrent()).getTarget();
	}

	public double getError() {
		return ((OutputUnit)getCurrent()).getError();
	}

	public float getSSE() {
		return this.SSE;
	}

	public void nextUnit() {
		next();
	}

	/**
	 * Sums the squared unit errors and divides by the unit count: errors 0.5 and −0.1 give (0.25 +
	 * 0.01) / 2 = 0.13, and with no units the float division yields NaN.
	 */
	public float calcError() {
		OutputUnit tempo;
		float er;
		SSE=0;
		isLearnt = true;
		head();
		while (hasNode()){
			tempo = (OutputUnit)getDoNext();
			er = tempo.calcError();
			SSE += (er*er); 
			isLearnt &= tempo.isLearnt();
		}
		SSE = SSE / nNodes;
		return SSE;
	}
	
	/**
	 * Returns each unit's squared error undivided, while the SSE field still receives their mean.
	 */
	public float[] calcErrorByOutput() {
		OutputUnit tempo;
		float er;
		float[] SSEO= new float[nNodes];
		int i=0;
		SSE=0;
		isLearnt = true;
		head();
		while (hasNode()){
			tempo = (OutputUnit)getDoNext();
			er = tempo.calcError();
			SSEO[i] = (er*er);
			SSE += SSEO[i];			
			isLearnt &= tempo.isLearnt(); 
			i++;
		}
		SSE = SSE / nNodes;
		return SSEO;
	}

	public float getForwardWeightSum() {
		return 0;
	}
	
	
	public boolean getLearntFlag() {
		return ((OutputUnit)getCurrent()).isLearnt();
	}

	public boolean isLearnt() {
		return this.isLearnt;
	}

	

	public void setTarget(float[] obs) {
				
		int s;
		// No bias unit is appended in this layer, so every unit can take a target; any extra
		// observation values are ignored.
		if (obs.length < size() ) {
			s=obs.length;
		} else {
			s=size();
		} 
		head();
		for (int i=0; i < s; i++) {
			((OutputUnit)getUnitDoNext()).setTargetData(obs[i]);
		}
	}


}
