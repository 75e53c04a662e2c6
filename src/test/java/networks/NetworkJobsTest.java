/*
 * Tests of the feed-forward network, built on the helpers in Nets. Two tests check that batch
 * delta-rule and quickprop training each solve XOR. Others check how links are built, removed and
 * copied: shortcut links, deleting and reconnecting, deep clones, copying weight values, and
 * rebuilding a network from its printed weight matrix. The rest check input relevance, sensitivity
 * and a floating hidden unit against values computed by hand.
 */
package networks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import functions.LinearActivationFunction;
import functions.SigmoidalActivationFunction;

import layers.FloatingLayer;

import model.distributedRepresentation.AbstractPerceptronBase;

import neurons.AbstractPerceptron;
import neurons.FloatingUnit;

import scripting.Names;

public class NetworkJobsTest {

	/**
	 * Left unconnected so a test can link it by shortcut or fill it from a weight matrix.
	 */
	private static FNNXFeedForwardNetwork unconnectedXorShape() {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(2, 1, new SigmoidalActivationFunction());
		net.insertHiddenLayer(4, new SigmoidalActivationFunction());
		return net;
	}

	@Test
	public void batchDeltaRuleLearnsXor() {
		// Each of up to three starts gets 1500 batch epochs to get its mean error below 0.01.
		assertTrue(Nets.learnsXor(Nets::xor, Nets::batchEpoch, 1500));
	}

	@Test
	public void quickpropLearnsXor() {
		// Quickprop gets only a tenth of the batch rule's epochs.
		assertTrue(Nets.learnsXor(Nets::xor, Nets::quickpropEpoch, 150));
	}

	@Test
	public void shortcutLinksTheInputsToTheOutputs() {
		FNNXFeedForwardNetwork net = unconnectedXorShape();
		net.connectShortcut();
		net.inventory();
		// The output's incoming links are read in order, and their sources' numbers are
		// concatenated.
		AbstractPerceptronBase out = (AbstractPerceptronBase) net.getLastLayer().getFirst();
		StringBuilder sources = new StringBuilder();
		out.firstBackwardConnection();
		while (out.hasBackwardConnection()) {
			sources.append(out.getBackwardConnectorDoNext().getRefNeuron().getNumber());
		}
		// Sources 0-1 are inputs, 2 the input bias, 3-6 hidden units and 7 the hidden bias, so the
		// output takes every earlier unit.
		assertEquals("01234567", sources.toString());
		// Each of the 4 hidden units has 3 incoming links, and the output has 8.
		assertEquals(3 * 4 + 8, Nets.weights(net).size());

		FNNXFeedForwardNetwork flat = new FNNXFeedForwardNetwork(2, 1, new SigmoidalActivationFunction());
		flat.connectShortcut();
		// Without a hidden layer, the output gets just the two inputs and the bias.
		assertEquals(3, Nets.weights(flat).size());
	}

	@Test
	public void deleteConnectionsRemovesAllLinksUntilConnectedAgain() {
		FNNXFeedForwardNetwork net = Nets.xor();
		int links = Nets.weights(net).size();
		// After deletion no unit has incoming links and the weights sum to zero.
		net.deleteConnections();
		assertTrue(Nets.weights(net).isEmpty());
		assertEquals(0, net.getWeightSum(), 0);
		net.connectFeedForward();
		assertEquals(links, Nets.weights(net).size());
	}

	@Test
	public void inputRelevanceOfEachMethod() {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(2, 1, new LinearActivationFunction());
		net.insertHiddenLayer(1, new LinearActivationFunction());
		// Units are numbered: inputs 0-1, input bias 2, hidden 3, hidden bias 4, output 5; rows
		// are sources and columns targets.
		float[][] w = new float[6][6];
		w[0][3] = 1;
		w[1][3] = -2;
		w[2][3] = 0.5f;
		w[3][5] = 2;
		w[4][5] = -1;
		net.cloneConnections(w);

		Names.relevanceMethod[] methods = Names.relevanceMethod.values();
		// The first row divides the absolute weights to the hidden unit by their sum (1 + 2 + 0.5
		// = 3.5). The second multiplies each path's weights (1 * 2, -2 * 2). The third takes the
		// absolute value of those products, and the fourth is zero.
		float[][] expected = {{1 / 3.5f, 2 / 3.5f}, {2, -4}, {2, 4}, {0, 0}};
		for (int m = 0; m < methods.length; m++) {
			net.calcInputsRelevance(methods[m]);
			assertArrayEquals(methods[m].name(), expected[m], net.getFirstLayer().getRelevance(), 1e-6f);
		}
	}

	@Test
	public void sensitivityIsTheDerivativeOfOutputByInput() {
		FNNXFeedForwardNetwork net = Nets.hidden();
		// Central difference around input 1: a step of 0.001 either side, divided by 0.002.
		net.setInput(0, 1.001f);
		float up = net.calcOutput()[0];
		net.setInput(0, 0.999f);
		float down = net.calcOutput()[0];
		net.setInput(0, 1);
		net.feedForward();
		AbstractPerceptron out = (AbstractPerceptron) net.getLastLayer().getFirst();
		double s = out.calcSensitivity((AbstractPerceptronBase) net.getFirstLayer().getFirst());
		// tanh's slope carries its 0.01 offset: 3 * 0.01 * 2 above the true derivative
		double t = Math.tanh(1);
		assertEquals(3 * (1 - t * t + 0.01) * 2, s, 1e-5);
		assertEquals((up - down) / 0.002, s - 0.06, 0.01);
	}

	@Test
	public void cloneIsADeepCopy() {
		FNNXFeedForwardNetwork net = Nets.xor();
		float[] before = Nets.outputs(net);
		AbstractFNNXFeedForwardNetwork copy = net.clone();
		assertArrayEquals(before, Nets.outputs(copy), 0);

		float[] own = net.calcOutput();
		float first = own[0];
		// Changes only the copy's input.
		copy.setInput(0, 1 - net.getCurrentInput()[0]);
		// The copy must return its own array and leave the original's result untouched.
		assertNotSame(own, copy.calcOutput());
		assertEquals(first, own[0], 0);

		// Training the copy must change its outputs but not the original's.
		for (int e = 0; e < 100; e++) {
			Nets.onlineEpoch(copy);
		}
		assertFalse(Arrays.equals(before, Nets.outputs(copy)));
		assertArrayEquals(before, Nets.outputs(net), 0);
	}

	@Test
	public void printedWeightMatrixRebuildsTheNetwork() {
		FNNXFeedForwardNetwork net = Nets.xor();
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The matrix goes to System.err, which is restored in the finally block even if printing
		// fails.
		System.setErr(new PrintStream(printed));
		try {
			net.showNetworkWeights();
		} finally {
			System.setErr(err);
		}
		String[] lines = printed.toString().split("\n");
		assertTrue(printed.toString().contains("Layer\t1\n3\t4\t5\t6\t7\t\n"));
		// The last nine printed lines form the 9x9 matrix, one row per source unit.
		float[][] matrix = new float[9][9];
		for (int from = 0; from < 9; from++) {
			String[] row = lines[lines.length - 9 + from].split("\t");
			for (int to = 0; to < 9; to++) {
				matrix[from][to] = Float.parseFloat(row[to]);
			}
		}
		// The first incoming weight of hidden unit 3 comes from input 0.
		assertEquals(Nets.weights(net).get(0), matrix[0][3], 0);

		FNNXFeedForwardNetwork copy = unconnectedXorShape();
		copy.cloneConnections(matrix);
		assertArrayEquals(Nets.outputs(net), Nets.outputs(copy), 0);
		// Cloning a second time must leave the same weights.
		copy.cloneConnections(matrix);
		assertEquals(Nets.weights(net), Nets.weights(copy));

		FNNXFeedForwardNetwork other = new FNNXFeedForwardNetwork(2, 1, new SigmoidalActivationFunction());
		// This network has no hidden layer, and the 9x9 matrix leaves it with no links.
		other.cloneConnections(matrix);
		assertTrue(Nets.weights(other).isEmpty());
	}

	@Test
	public void copyConnectionsCopiesWeightValues() {
		FNNXFeedForwardNetwork original = Nets.xor();
		FNNXFeedForwardNetwork copy = Nets.xor();
		copy.copyConnections(original.layers);
		float[] before = Nets.outputs(original);
		assertArrayEquals(before, Nets.outputs(copy), 0);
		// If the copy shared links with the original, this training would change the original's
		// outputs.
		for (int e = 0; e < 100; e++) {
			Nets.onlineEpoch(copy);
		}
		assertArrayEquals(before, Nets.outputs(original), 0);
	}

	@Test
	public void floatingUnitComputesTanhAndKeepsItsWeights() {
		FloatingUnit unit = new FloatingUnit(0);
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(2, 1, new SigmoidalActivationFunction());
		net.insertHiddenLayer(new FloatingLayer(unit));
		net.connectFeedForward();
		net.initModel();
		net.setDataset(Nets.XOR);

		List<Float> w = Nets.weights(net);
		// Four weights in all; the first three feed the floating unit.
		assertEquals(4, w.size());
		net.setInput(0, 1);
		net.setInput(1, 1);
		net.feedForward();
		// With both inputs 1, the unit outputs tanh of the sum of the two input weights and the
		// bias weight.
		assertEquals(Math.tanh(w.get(0) + w.get(1) + w.get(2)), unit.getOutput(), 1e-6);

		Nets.onlineEpoch(net);
		Nets.batchEpoch(net);
		Nets.quickpropEpoch(net);
		// After an epoch of each rule, the floating unit's incoming weights must be unchanged.
		assertEquals(w.subList(0, 3), Nets.weights(net).subList(0, 3));
		assertTrue(w.get(3) != Nets.weights(net).get(3));
	}
}
