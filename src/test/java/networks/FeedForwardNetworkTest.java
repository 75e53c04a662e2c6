/*
 * Checks layer building, numbering and full connection, weight initialisation, outputs per
 * activation function, error measures and the learnt test, walking the data set, XOR learning, and
 * weight sums with reset.
 */
package networks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import data.DataBlock;

import functions.ExponentialActivationFunction;
import functions.HyperbolicTangentActivationFunction;
import functions.LinearActivationFunction;
import functions.SigmoidalActivationFunction;

import model.distributedRepresentation.AbstractActivationFunction;

public class FeedForwardNetworkTest {

	@Test
	public void buildsConnectsAndNumbersLayersInOrder() {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(2, 2, new SigmoidalActivationFunction());
		net.insertHiddenLayer(3, new SigmoidalActivationFunction());
		net.insertHiddenLayer(5, new SigmoidalActivationFunction());
		assertEquals(4, net.getAmountOfLayers());
		int[] sizes = new int[4];
		net.firstLayer();
		for (int i = 0; net.hasLayer(); i++) {
			sizes[i] = net.getLayerDoNext().size();
		}
		// The input and hidden layers hold one unit more than asked, while the output layer holds
		// exactly two.
		assertArrayEquals(new int[] {3, 4, 6, 2}, sizes);

		net.connectFeedForward();
		// A second call leaves the link count unchanged.
		net.connectFeedForward();
		// Each layer links to the next layer's units, less that extra one: 3 * 3, 4 * 5 and 6 * 2.
		assertEquals(3 * 3 + 4 * 5 + 6 * 2, Nets.weights(net).size());
		assertEquals(3 + 4 + 6 + 2, net.inventory());
		net.firstLayer();
		net.getLayerDoNext();
		assertEquals(1, net.getLayerDoNext().getNumber());
		net.getLastLayer().firstUnit();
		// Units are numbered across layers, so the output layer starts after 3 + 4 + 6 = 13.
		assertEquals(13, net.getLastLayer().getUnitDoNext().getNumber());
	}

	@Test
	public void initModelGivesNewRandomWeights() {
		FNNXFeedForwardNetwork net = Nets.xor();
		List<Float> first = Nets.weights(net);
		net.initModel();
		List<Float> second = Nets.weights(net);
		assertNotEquals(first, second);
		assertEquals(second.size(), second.stream().distinct().count());
		// New weights are drawn from [-0.5, 0.5), so a fresh draw differs from the old one, has no
		// repeats here and has both signs.
		assertTrue(second.stream().anyMatch(w -> w < 0) && second.stream().anyMatch(w -> w > 0));
	}

	@Test
	public void computesOutputsOfEachActivationFunction() {
		AbstractActivationFunction[] functions = {new SigmoidalActivationFunction(),
				new HyperbolicTangentActivationFunction(), new LinearActivationFunction(),
				new ExponentialActivationFunction()};
		// Each value is its function taken at 1: sigmoid, tanh, identity and exp.
		float[] expected = {0.7310586f, 0.7615942f, 1f, 2.7182817f};
		for (int i = 0; i < functions.length; i++) {
			FNNXFeedForwardNetwork net = Nets.single(functions[i], 2, -1);
			net.setInput(0, 1);
			assertEquals(functions[i].getName(), expected[i], net.calcOutput()[0], 1e-6);
		}

		FNNXFeedForwardNetwork net = Nets.hidden();
		net.setInput(0, 1);
		net.feedForward();
		net.getLastLayer().firstUnit();
		// The expected value is 3 times tanh(1), plus 0.5.
		assertEquals(3 * 0.7615942 + 0.5, net.getLastLayer().getOutput(), 1e-5);
	}

	@Test
	public void errorIsTheMeanSquareAndLearntWithinPercentOfRange() {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(1, 2, new LinearActivationFunction());
		net.cloneConnections(new float[][] {{0, 0, 1, -1}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
		net.setDataset(new DataBlock(new float[][] {{1, 0.8f, -0.5f}, {0, 0, 1.5f}}));
		net.hasNextExampleSequential();
		net.calcOutput();
		// Input 1 against targets 0.8 and -0.5 gives squared errors 0.04 and 0.25, which means
		// outputs of 1 and -1; their mean is 0.145.
		assertEquals((0.04 + 0.25) / 2, net.calcModelError(), 1e-6);
		assertArrayEquals(new float[] {0.04f, 0.25f}, net.calcModelErrorByOutput(), 1e-6f);

		// The target ranges are 0.8 and 2: 30% gives 0.24 and 0.6, 20% gives 0.16 and 0.4.
		net.setMinErrPercent(30);
		net.calcModelError();
		// Errors of 0.2 and 0.5 lie within 0.24 and 0.6.
		assertTrue(net.isLastPatternLearnt());
		net.setMinErrPercent(20);
		net.calcModelError();
		// 0.2 exceeds 0.16.
		assertFalse(net.isLastPatternLearnt());
	}

	@Test
	public void datasetIsCheckedAndWalkedInOrderOrAtRandom() {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(2, 1, new SigmoidalActivationFunction());
		assertTrue(net.setDataset(Nets.XOR));
		// Four columns do not match 2 inputs plus 1 target.
		assertFalse(net.setDataset(new DataBlock(new float[][] {{1, 2, 3, 4}})));

		for (int round = 0; round < 2; round++) {
			for (int r = 0; r < 4; r++) {
				assertTrue(net.hasNextExampleSequential());
				float[] row = Nets.XOR.getRow(r);
				assertArrayEquals(new float[] {row[0], row[1]}, net.getCurrentInput(), 0);
				assertArrayEquals(new float[] {row[2]}, net.getCurrentTarget(), 0);
			}
			// One false follows the fourth row, and the second round shows the walk rewinds.
			assertFalse(net.hasNextExampleSequential());
		}

		net.setInput(0, 9);
		// setInput writes the model's own input copy, not the data set row.
		assertEquals(1, Nets.XOR.getRow(3)[0], 0);
		for (int i = 0; i < 20; i++) {
			net.nextExampleRandom();
			float[] in = net.getCurrentInput();
			float[] loaded = {in[0], in[1], net.getCurrentTarget()[0]};
			// Each random load must match a whole row, inputs and target together, so the 9 is
			// overwritten.
			assertTrue(Arrays.stream(new int[] {0, 1, 2, 3}).anyMatch(r -> Arrays.equals(loaded, Nets.XOR.getRow(r))));
		}
	}

	@Test
	public void onlineDeltaRuleLearnsXor() {
		assertTrue(Nets.learnsXor(Nets::xor, Nets::onlineEpoch, 3000));
	}

	@Test
	public void weightSumIsTheMeanOfLayerSumsAndResetClearsOutputs() {
		FNNXFeedForwardNetwork net = Nets.hidden();
		assertEquals((2 - 1 + 3 + 0.5) / 3, net.getWeightSum(), 1e-6);

		net.setInput(0, 1);
		float before = net.calcOutput()[0];
		net.reset();
		net.getLastLayer().firstUnit();
		assertEquals(0, net.getLastLayer().getOutput(), 0);
		// reset clears unit state but not weights, so the same input gives the same output.
		assertEquals(before, net.calcOutput()[0], 0);
	}
}
