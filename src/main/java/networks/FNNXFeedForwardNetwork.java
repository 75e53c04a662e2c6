package networks;

import layers.InputLayer;

import model.distributedRepresentation.AbstractActivationFunction;

/**
 * A layered feed-forward network: an input layer, the hidden layers that insertHiddenLayer adds,
 * and an output layer.
 */
public class FNNXFeedForwardNetwork extends AbstractFNNXFeedForwardNetwork {

	public FNNXFeedForwardNetwork(int nInputs, int nOutputs, AbstractActivationFunction af) {
		setSize(nInputs, nOutputs);
		layers = new LayerList();
		layers.addInput(nInputs);
		layers.addOutput(nOutputs, af);
	}

	/**
	 * A network that reads the given input layer, which other networks may read as well.
	 */
	public FNNXFeedForwardNetwork(InputLayer input, int nOutputs, AbstractActivationFunction af) {
		setSize(input.size() - 1, nOutputs);
		layers = new LayerList();
		layers.addInput(input);
		layers.addOutput(nOutputs, af);
	}
}
