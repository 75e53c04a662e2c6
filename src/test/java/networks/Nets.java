package networks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;

import data.DataBlock;

import functions.HyperbolicTangentActivationFunction;
import functions.LinearActivationFunction;
import functions.SigmoidalActivationFunction;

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
	 * 1 input, a hidden tanh unit, 1 linear output: in 0, bias 1, hidden 2, hidden bias 3, output 4.
	 */
	static FNNXFeedForwardNetwork hidden() {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(1, 1, new LinearActivationFunction());
		net.insertHiddenLayer(1, new HyperbolicTangentActivationFunction());
		float[][] w = new float[5][5];
		w[0][2] = 2;
		w[1][2] = -1;
		w[2][4] = 3;
		w[3][4] = 0.5f;
		net.cloneConnections(w);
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

	static float batchEpoch(AbstractFNNXFeedForwardNetwork net) {
		return epoch(net, net::addToWeightIncrements, () -> net.updateWeightsDeltaRuleBatch(0.5f, 0.9f, 0f));
	}

	static float quickpropEpoch(AbstractFNNXFeedForwardNetwork net) {
		return epoch(net, net::addToWeightIncrements, () -> net.updateWeightsQuickprop(0.5f, 1.75f));
	}

	/**
	 * Trains new networks from up to three random starts: true when one ends with a mean error
	 * below 0.01, down from its first epoch's.
	 */
	static <N extends AbstractFNNXFeedForwardNetwork> boolean learnsXor(Supplier<N> make, ToDoubleFunction<N> epoch, int epochs) {
		for (int start = 0; start < 3; start++) {
			N net = make.get();
			double first = epoch.applyAsDouble(net);
			double last = first;
			for (int e = 0; e < epochs; e++) {
				last = epoch.applyAsDouble(net);
			}
			if (last < 0.01 && last < first) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The output for each XOR pattern.
	 */
	static float[] outputs(AbstractFNNXFeedForwardNetwork net) {
		float[] out = new float[4];
		for (int r = 0; r < 4; r++) {
			net.setInput(0, XOR.getRow(r)[0]);
			net.setInput(1, XOR.getRow(r)[1]);
			out[r] = net.calcOutput()[0];
		}
		return out;
	}

	/**
	 * A 2-4-1 sigmoid network, connected, initialised and given the XOR table.
	 */
	static FNNXFeedForwardNetwork xor() {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(2, 1, new SigmoidalActivationFunction());
		net.insertHiddenLayer(4, new SigmoidalActivationFunction());
		net.connectFeedForward();
		net.initModel();
		net.setDataset(XOR);
		return net;
	}
}
