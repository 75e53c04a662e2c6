/*
 * Checks a unit's weight rules, link removal and floating delta on a single input-to-output link,
 * with the numbers traced by hand.
 */
package model.distributedRepresentation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import functions.LinearActivationFunction;

import neurons.FloatingUnit;
import neurons.HiddenUnit;
import neurons.InputUnit;
import neurons.OutputUnit;

public class UnitRulesTest {

	private final InputUnit in = new InputUnit();
	private final OutputUnit out = new OutputUnit(new LinearActivationFunction());

	/**
	 * The error is (w x)^2 / 2 summed over the inputs 1 and 0.5 with target 0: its gradient is
	 * 1.25 w.
	 */
	private void addGradient() {
		for (float x : new float[] {1, 0.5f}) {
			in.setInputData(x);
			in.calcOutput();
			out.calcOutput();
			out.calcError();
			out.calcDelta();
			out.addToWeightIncrements();
		}
	}

	private float weight() {
		// Both ends of the link share one weight, so the two values must agree.
		assertEquals(((Connector) in.forwardLinks.getFirst()).getWeightValue(), ((Connector) out.backwardLinks.getFirst()).getWeightValue(), 0);
		return ((Connector) out.backwardLinks.getFirst()).getWeightValue();
	}

	@Test
	public void batchStepUsesTheSummedIncrementsThenClearsThem() {
		in.connectForward(out, 2);
		addGradient();
		out.updateWeightsDeltaRuleBatch(0.1f, 0.5f, 0.01f);
		// The increment is 1.25 * 2 = 2.5, so the change is -0.1 * 2.5 - 0.01 * 2 = -0.27, giving
		// 1.73.
		assertEquals(2 - 0.25 - 0.02, weight(), 1e-6);
		out.updateWeightsDeltaRuleBatch(0.1f, 0.5f, 0.01f);
		// With no new gradient the increment is 0, so only momentum 0.5 * -0.27 and decay 0.01 *
		// 1.73 remain.
		assertEquals(1.73 - 0.135 - 0.0173, weight(), 1e-6);
	}

	@Test
	public void quickpropStepsToTheParabolasMinimumAtMostMuTimesTheLastChange() {
		for (float mu : new float[] {10, 1.75f}) {
			// Starts each round from a new link, with zero change and slope.
			out.deleteConnections();
			in.connectForward(out, 2);
			addGradient();
			out.updateWeightsQuickprop(0.1f, mu);
			// The last change is 0, so this is a plain step of -0.1 * 2.5 = -0.25.
			assertEquals(1.75, weight(), 1e-6);
			// Increments 2.5 then 2.1875: the parabola's minimum is 7 times the last change away.
			addGradient();
			out.updateWeightsQuickprop(0.1f, mu);
			// The factor 2.1875 / (2.5 - 2.1875) = 7 applies to the change -0.25; mu 10 lets it
			// through to 0, while mu 1.75 clips the step to -0.4375.
			assertEquals(mu == 10 ? 0 : 1.75 - 1.75 * 0.25, weight(), 1e-6);
		}
	}

	@Test
	public void linksAreRemovedAtBothEnds() {
		FloatingUnit floating = new FloatingUnit(0);
		HiddenUnit hidden = new HiddenUnit(new LinearActivationFunction());
		in.connectForward(floating, 1);
		hidden.connectForward(floating, 1);
		in.connectForward(hidden, 1);
		hidden.connectForward(out, 1);
		// Leaves the link from in to hidden and the link from hidden to out.
		floating.disconnectBackward();
		assertEquals(0, floating.backwardLinks.size());
		assertEquals(1, in.forwardLinks.size());
		assertEquals(1, hidden.forwardLinks.size());

		hidden.deleteConnections();
		assertEquals(0, in.forwardLinks.size());
		assertEquals(0, out.backwardLinks.size());
	}

	@Test
	public void floatingDeltaComesFromTheGivenErrorDerivative() {
		FloatingUnit floating = new FloatingUnit(0);
		in.connectForward(floating, 1);
		in.setInputData(0.5f);
		in.calcOutput();
		floating.calcOutput();
		floating.calcDelta(0.4f);
		double t = Math.tanh(0.5);
		// The expected delta is the slope at tanh(0.5) plus 0.01, times the given 0.4.
		assertEquals((1 - t * t + 0.01) * 0.4, floating.delta, 1e-6);
	}
}
