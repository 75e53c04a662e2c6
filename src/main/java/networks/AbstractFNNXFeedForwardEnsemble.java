package networks;

import data.DataBlock;

import layers.HiddenLayer;
import layers.OutputLayer;

import model.FNNXLayeredNetwork;
import model.FNNXNeuralNetwork;
import model.distributedRepresentation.AbstractActivationFunction;
import model.distributedRepresentation.AbstractPerceptronBaseLayer;

/**
 * Architectural model of ensemble of Neural Networks
 */
public abstract class AbstractFNNXFeedForwardEnsemble extends AbstractFNNXFeedForwardNetwork implements FNNXNeuralNetwork, FNNXLayeredNetwork {
	
	/**
	 * The member networks. The ensemble's own layers gather units created inside these members.
	 */
	protected AbstractFNNXFeedForwardNetwork[] networks;
	
	/**
	 * Add new hidden layers to the ensemble of networks
	 * @param h - number of units in each network in the hidden layer
	 * @param af - activation function of units in the hidden layer
	 */
	public void addHiddenLayer(int h, AbstractActivationFunction af) {
		
		HiddenLayer temp;
		HiddenLayer hiddenAll = new HiddenLayer();
		
		for (int i=0; i< networks.length; i++) {
			temp = new HiddenLayer(h, af);
			networks[i].insertHiddenLayer(temp);
			// The ensemble's combined hidden layer receives each member's new units, in network
			// order.
			hiddenAll.addUnits(temp);
		}
		
		super.insertHiddenLayer(hiddenAll);
	}
	
	
	/**
	 * Add layer, which "collects" the units of the last layer of each network
	 */
	public void insertHiddenOutputs() {
		
		OutputLayer outputAll = new OutputLayer();
		
		for (int i=0; i< networks.length; i++) {
			outputAll.addUnits(networks[i].getLastLayer());
		}
		
		this.lastLayer();
		layers.insert(outputAll);
	}

	@Override
	public void connectShortcut() {
		
		// Shares one flag with connectFeedForward, so only the first connect call takes effect.
		// Only members are connected here.
		if (connected) return;
		
		for (int i=0; i< networks.length; i++) {
			networks[i].connectShortcut();
		}
		connected = true;
	}

	
	@Override
	public void connectFeedForward() {
		
		if (connected) return;
		
		for (int i=0; i< networks.length; i++) {
			networks[i].connectFeedForward();
		}
		connected = true;
	}


	/**
	 * Returns the n-th network in the ensemble
	 * @param n - index of the network
	 */
	public AbstractFNNXFeedForwardNetwork getNetwork(int n) {
		return networks[n];
	}

	
	/**
	 * Recalls all networks from the ensemble and calculates the output of the ensemble's last layer.
	 */
	public void feedForward() {
		
		// set current input and target of the ensemble
		layers.getInputLayer().setInput(currentInput);
		layers.getOutputLayer().setTarget(currentTarget);

		for (int i=0; i< networks.length; i++) {
			networks[i].feedForward();
		}
		
		// Runs after every member has fed forward, so the last layer sees their fresh outputs.
		getLastLayer().calcOutput();
		
	}

	
	/**
	 * Calculates the error of each network, then returns the error of the ensemble's output layer.
	 */
	public float calcModelError() {
		
		// Each member's error is computed for its own state, but only the ensemble output layer's
		// error is returned.
		for (int i=0; i< networks.length; i++) {
			networks[i].calcModelError();
		}
		
		error = layers.getOutputLayer().calcError();			
		return(error);
		
	}

	

	public void setMinErrPercent(int c) {
		for (int i=0; i< networks.length; i++) {
			networks[i].setMinErrPercent(c);
		}
		super.setMinErrPercent(c);
	}

	

	public int getNumberOfNetworks() {
		return this.networks.length;
	}
	
	public void initModel() {		
		for (int i=0; i< networks.length; i++) {
			networks[i].initModel();
		}
	}
	
	@Override
	public boolean setDataset(DataBlock data) {
		
		// Stops at the first member that rejects the data. Earlier members keep the new dataset.
		if (!super.setDataset(data))
			return false;
		
		for (int i=0; i< networks.length; i++) {
			if (!networks[i].setDataset(data))
				return false;
		}
		return true;
	}
	

	
	@Override
	public void nextExampleRandom(){
		
		// The base class picks the example; the same input and target arrays then go to every
		// member.
		super.nextExampleRandom();
		
		// copy input from this ensemble to the input of each network
		float[] t = getCurrentTarget();
		float[] i = getCurrentInput();
		
		for (int n=0; n < networks.length; n++) {
			networks[n].setCurrentInput(i);
			networks[n].setCurrentTarget(t);
		}
	
	}

	
	
	public boolean hasNextExampleSequential(){
		
		if (super.hasNextExampleSequential()) {
			// copy input from this ensemble to the input of each network
			float[] t = getCurrentTarget();
			float[] i = getCurrentInput();
			
			for (int n=0; n < networks.length; n++) {
				networks[n].setCurrentInput(i);
				networks[n].setCurrentTarget(t);
			}
			
			return true;
		} else 
			return false;
			
	}
	
	/**
	 * Copy input to input for this object and for every network in ensemble
	 */
	@Override
	public void setInput(int i, float value) {
		super.setInput(i, value);

		for (int n=0; n < networks.length; n++) {
			networks[n].setInput(i, value);
		}

	}

	
	
	public void calcDelta(){
		for (int netIndex=0; netIndex < networks.length; netIndex++) {
			networks[netIndex].calcDelta();
		}
	}
	
	
	public void updateWeightsDeltaRuleOnline(float eta, float mu, float wd) {
		for (int netIndex=0; netIndex < networks.length; netIndex++) {
			networks[netIndex].updateWeightsDeltaRuleOnline(eta, mu, wd);
		}
	}
		
	
	public void updateWeightsDeltaRuleBatch(float eta, float mu, float wd) {
		
		for (int netIndex=0; netIndex < networks.length; netIndex++) {
			networks[netIndex].updateWeightsDeltaRuleBatch(eta, mu, wd);
		}
	}
	
	
	public void addToWeightIncrements() {
		for (int netIndex=0; netIndex < networks.length; netIndex++) {
			// Members whose last pattern is already learnt add no increments.
			if (!networks[netIndex].isLastPatternLearnt()) {
				networks[netIndex].addToWeightIncrements();
			}
		}
	}
	
	public void reset() {
		for (int i=0; i< networks.length; i++) {
			networks[i].reset();
		}
	}
	
	/**
	 * Numbers layers and units consecutively across the whole ensemble and returns the unit count.
	 * Each member's first layer is skipped, and each member layer gets the depth number of the
	 * matching ensemble layer. With a 4-unit ensemble input and two members each having a 3-unit
	 * hidden layer, the hidden units get 4-6 and 7-9.
	 */
	@Override
	public int inventory() {

		int l=0;
		int c=0;

		this.firstLayer();
		AbstractPerceptronBaseLayer tempLayer = getLayerDoNext();
		tempLayer.firstUnit();
		
		tempLayer.setNumber(l);
		while (tempLayer.hasUnit()) {
			tempLayer.getUnitDoNext().setNumber(c);
			c++;			
		}
		l++;

		for (int i=0; i< networks.length; i++) {
			networks[i].firstLayer();
			networks[i].getLayerDoNext();
		}

		// Depth is taken from networks[0], so all members are walked as if they had the same
		// number of layers. An empty networks array throws here.
		while (networks[0].hasLayer()) {
			getLayerDoNext().setNumber(l);
			// hidden layers or a single output layer with many units			
			for (int i=0; i< networks.length; i++) {
				tempLayer = networks[i].getLayerDoNext();
				tempLayer.firstUnit();
				tempLayer.setNumber(l);				
				while (tempLayer.hasUnit()) {
					tempLayer.getUnitDoNext().setNumber(c);
					c++;			
				}
			}
			l++;
		}

		// The ensemble's last layer is numbered last, after all member layers.
		tempLayer = getLastLayer();
		tempLayer.firstUnit();		
		tempLayer.setNumber(l);
		while (tempLayer.hasUnit()) {
			tempLayer.getUnitDoNext().setNumber(c);
			c++;			
		}
		
		return c;
	}
	
}
