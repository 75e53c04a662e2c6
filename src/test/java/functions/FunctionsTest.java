/*
 * Checks activation slopes taken from an output value, and the clipping done by the three output
 * functions.
 */
package functions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FunctionsTest {

	@Test
	public void slopesTakeTheOutput() {
		// The expected values equal 0.5 * 0.5 + 0.01, 1 - 0.5 * 0.5 + 0.01, 1, and 2 + 0.01.
		assertEquals(0.26f, new SigmoidalActivationFunction().firstDeriv(0.5f), 1e-6);
		assertEquals(0.76f, new HyperbolicTangentActivationFunction().firstDeriv(0.5f), 1e-6);
		assertEquals(1f, new LinearActivationFunction().firstDeriv(0.5f), 0);
		assertEquals(2.01f, new ExponentialActivationFunction().firstDeriv(2f), 1e-6);
	}

	@Test
	public void outputFunctionsClip() {
		float[] in = {1.7f, -3f, 0.4f};
		// Clip_01 sends -3 to 0 and Clip_11 sends it to -1; both cut 1.7 to 1.
		float[][] expected = {{1.7f, -3f, 0.4f}, {1, 0, 0.4f}, {1, -1, 0.4f}};
		model.distributedRepresentation.AbstractOutputFunction[] functions = {new LinearOutputFunction(),
				new Clip_01OutputFunction(), new Clip_11OutputFunction()};
		for (int f = 0; f < functions.length; f++) {
			for (int i = 0; i < in.length; i++) {
				assertEquals(expected[f][i], functions[f].apply(in[i]), 0);
			}
		}
	}
}
