package networks;

import functions.LinearActivationFunction;

import layers.InputLayer;
import layers.OutputLayer;

import model.distributedRepresentation.AbstractActivationFunction;

/**
 * An ensemble of feed-forward networks that all read the ensemble's input layer. Its output is
 * the mean of theirs: each member's output unit k links with weight 1/n to the ensemble's linear
 * output unit k.
 */
public class FNNXFeedForwardEnsemble extends AbstractFNNXFeedForwardEnsemble {

	public FNNXFeedForwardEnsemble(int nNetworks, int nInputs, int nOutputs, AbstractActivationFunction af) {
		setSize(nInputs, nOutputs);
		InputLayer input = new InputLayer(nInputs);
		layers = new LayerList();
		layers.addInput(input);
		layers.addOutput(nOutputs, new LinearActivationFunction());
		OutputLayer last = layers.getOutputLayer();
		networks = new AbstractFNNXFeedForwardNetwork[nNetworks];
		for (int i = 0; i < nNetworks; i++) {
			networks[i] = new FNNXFeedForwardNetwork(input, nOutputs, af);
			OutputLayer members = networks[i].getLastLayer();
			members.firstUnit();
			last.firstUnit();
			while (members.hasUnit()) {
				members.getUnitDoNext().connectForward(last.getUnitDoNext(), 1f / nNetworks);
			}
		}
	}
}
