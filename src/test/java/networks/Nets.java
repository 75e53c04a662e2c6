package networks;

import java.util.ArrayList;
import java.util.List;

import data.DataBlock;

import model.distributedRepresentation.AbstractActivationFunction;
import model.distributedRepresentation.AbstractPerceptronBase;

/**
 * Networks with known weights, and training loops, for the tests.
 */
class Nets {

	static final DataBlock XOR = new DataBlock(new float[][] {{0, 0, 0}, {0, 1, 1}, {1, 0, 1}, {1, 1, 0}});

	/**
	 * One input and one output: the input unit (0) links with w, the bias (1) with b.
	 */
	static FNNXFeedForwardNetwork single(AbstractActivationFunction af, float w, float b) {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(1, 1, af);
		net.cloneConnections(new float[][] {{0, 0, w}, {0, 0, b}, {0, 0, 0}});
		return net;
	}

	/**
	 * Every weight, read from each unit's incoming links, layer by layer.
	 */
	static List<Float> weights(AbstractFNNXFeedForwardNetwork net) {
		List<Float> w = new ArrayList<>();
		net.firstLayer();
		while (net.hasLayer()) {
			var layer = net.getLayerDoNext();
			layer.firstUnit();
			while (layer.hasUnit()) {
				AbstractPerceptronBase unit = layer.getUnitDoNext();
				unit.firstBackwardConnection();
				while (unit.hasBackwardConnection()) {
					w.add(unit.getBackwardConnectorDoNext().getWeightValue());
				}
			}
		}
		return w;
	}

	/**
	 * One epoch: per pattern feedForward, calcModelError, calcDelta and perPattern, then
	 * perEpoch. Returns the mean error.
	 */
	static float epoch(AbstractFNNXFeedForwardNetwork net, Runnable perPattern, Runnable perEpoch) {
		float sum = 0;
		int n = 0;
		while (net.hasNextExampleSequential()) {
			net.feedForward();
			sum += net.calcModelError();
			net.calcDelta();
			perPattern.run();
			n++;
		}
		perEpoch.run();
		return sum / n;
	}

	static float onlineEpoch(AbstractFNNXFeedForwardNetwork net) {
		return epoch(net, () -> net.updateWeightsDeltaRuleOnline(0.5f, 0.9f, 0f), () -> { });
	}

	/**
	 * A 2-4-1 sigmoid network, connected, initialised and given the XOR table.
	 */
	static FNNXFeedForwardNetwork xor() {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(2, 1, new functions.SigmoidalActivationFunction());
		net.insertHiddenLayer(4, new functions.SigmoidalActivationFunction());
		net.connectFeedForward();
		net.initModel();
		net.setDataset(XOR);
		return net;
	}
}
