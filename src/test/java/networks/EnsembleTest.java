/*
 * Checks that an ensemble of two members shares its input layer, numbers units across members,
 * averages member outputs, passes each example to every member, and learns XOR with the delta
 * rules.
 */
package networks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import data.DataBlock;

import functions.SigmoidalActivationFunction;

import layers.OutputLayer;

public class EnsembleTest {

	private static FNNXFeedForwardEnsemble ensemble(int inputs, int hidden) {
		FNNXFeedForwardEnsemble ensemble = new FNNXFeedForwardEnsemble(2, inputs, 1, new SigmoidalActivationFunction());
		ensemble.addHiddenLayer(hidden, new SigmoidalActivationFunction());
		ensemble.insertHiddenOutputs();
		return ensemble;
	}

	private static FNNXFeedForwardEnsemble xor() {
		FNNXFeedForwardEnsemble ensemble = ensemble(2, 4);
		ensemble.connectFeedForward();
		ensemble.initModel();
		ensemble.setDataset(Nets.XOR);
		return ensemble;
	}

	private static float memberOutput(AbstractFNNXFeedForwardNetwork member) {
		OutputLayer out = member.getLastLayer();
		out.firstUnit();
		return (float) out.getOutput();
	}

	@Test
	public void membersShareTheInputLayerAndAreNumberedInOrder() {
		FNNXFeedForwardEnsemble ensemble = ensemble(3, 2);
		assertEquals(4, ensemble.getAmountOfLayers());
		// With 3 inputs, the shared input layer has 4 units, each member's hidden layer has 3 and
		// its output 1, plus the ensemble's own output unit.
		assertEquals(4 + 2 * 3 + 2 + 1, ensemble.inventory());
		for (int i = 0; i < 2; i++) {
			AbstractFNNXFeedForwardNetwork member = ensemble.getNetwork(i);
			assertSame(ensemble.getFirstLayer(), member.getFirstLayer());
			member.firstLayer();
			member.getLayerDoNext();
			var hidden = member.getLayerDoNext();
			hidden.firstUnit();
			// The input units take numbers 0 to 3, member 0's hidden units 4 to 6, and member 1's
			// 7 to 9.
			assertEquals(4 + 3 * i, hidden.getUnitDoNext().getNumber());
		}
	}

	@Test
	public void outputIsTheMeanOfTheMembersAndTheErrorIsTheEnsembles() {
		FNNXFeedForwardEnsemble ensemble = xor();
		// At 100% of the XOR target range of 1, a member's sigmoid output in (0, 1) lies within 1
		// of the target 1.
		ensemble.setMinErrPercent(100);
		ensemble.hasNextExampleSequential();
		ensemble.hasNextExampleSequential();
		// Row 1 (0, 1 giving 1) is loaded; the first input then becomes 1 in the ensemble and in
		// the members.
		ensemble.setInput(0, 1);
		assertArrayEquals(new float[] {1, 1}, ensemble.getNetwork(1).getCurrentInput(), 0);
		float mean = ensemble.calcOutput()[0];
		float first = memberOutput(ensemble.getNetwork(0));
		float second = memberOutput(ensemble.getNetwork(1));
		// Each member's output reaches the linear output unit with weight 1/2.
		assertEquals((first + second) / 2, mean, 1e-6);

		// With a single output, the mean square is the one squared difference from the target 1.
		assertEquals((mean - 1) * (mean - 1), ensemble.calcModelError(), 1e-6);
		assertEquals((first - 1) * (first - 1), ensemble.getNetwork(0).getLastLayer().getSSE(), 1e-6);
		assertTrue(ensemble.getNetwork(0).isLastPatternLearnt() && ensemble.getNetwork(1).isLastPatternLearnt());
		ensemble.setMinErrPercent(0);
		// At 0%, a nonzero error is not counted as learnt.
		ensemble.calcModelError();
		assertFalse(ensemble.getNetwork(1).isLastPatternLearnt());
	}

	@Test
	public void everyMemberGetsTheSameExample() {
		FNNXFeedForwardEnsemble ensemble = xor();
		// Two columns do not match 2 inputs plus 1 target, so the data set is refused.
		assertFalse(ensemble.setDataset(new DataBlock(new float[][] {{1, 2}})));
		for (int step = 0; step < 8; step++) {
			if (step < 4) {
				assertTrue(ensemble.hasNextExampleSequential());
			} else {
				ensemble.nextExampleRandom();
			}
			for (int i = 0; i < 2; i++) {
				assertArrayEquals(ensemble.getCurrentInput(), ensemble.getNetwork(i).getCurrentInput(), 0);
				assertArrayEquals(ensemble.getCurrentTarget(), ensemble.getNetwork(i).getCurrentTarget(), 0);
			}
		}
		// the member was given the data set too
		ensemble.getNetwork(0).nextExampleRandom();
	}

	@Test
	public void onlineDeltaRuleLearnsXor() {
		assertTrue(Nets.learnsXor(EnsembleTest::xor, Nets::onlineEpoch, 3000));
	}

	@Test
	public void batchDeltaRuleLearnsXor() {
		assertTrue(Nets.learnsXor(EnsembleTest::xor, Nets::batchEpoch, 1500));
	}

	@Test
	public void resetAndShortcutReachEveryMember() {
		FNNXFeedForwardEnsemble ensemble = ensemble(2, 4);
		ensemble.connectShortcut();
		ensemble.initModel();
		ensemble.setInput(0, 1);
		ensemble.calcOutput();
		ensemble.reset();
		for (int i = 0; i < 2; i++) {
			// Per member: 3 input units to 4 hidden units, 5 hidden units to the output, and 3
			// input units straight to the output.
			assertEquals(3 * 4 + 5 + 3, Nets.weights(ensemble.getNetwork(i)).size());
			// reset cleared the output computed just before.
			assertEquals(0, memberOutput(ensemble.getNetwork(i)), 0);
		}
	}
}
