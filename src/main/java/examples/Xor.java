/*
 * Trains a sigmoid network with one hidden layer on the four XOR rows for 5000 online delta-rule
 * passes, then prints each row's output and the mean error.
 */
package examples;

import java.util.Arrays;

import data.DataBlock;

import functions.SigmoidalActivationFunction;

import networks.FNNXFeedForwardNetwork;

/**
 * Trains a network with one hidden layer on XOR with the online delta rule and prints what it
 * learnt.
 */
public class Xor {

	public static void main(String[] args) {
		FNNXFeedForwardNetwork net = new FNNXFeedForwardNetwork(2, 1, new SigmoidalActivationFunction());
		net.insertHiddenLayer(4, new SigmoidalActivationFunction());
		net.connectFeedForward();
		net.initModel();
		net.setDataset(new DataBlock(new float[][] {{0, 0, 0}, {0, 1, 1}, {1, 0, 1}, {1, 1, 0}}));

		// Each pass ends when hasNextExampleSequential returns false, which also rewinds to the
		// first row for the next pass and for the printing loop.
		for (int epoch = 0; epoch < 5000; epoch++) {
			while (net.hasNextExampleSequential()) {
				net.feedForward();
				net.calcModelError();
				net.calcDelta();
				// A step of 0.5 on the increment, 0.9 of the last change added, and no decay of
				// the weight.
				net.updateWeightsDeltaRuleOnline(0.5f, 0.9f, 0f);
			}
		}

		float sum = 0;
		while (net.hasNextExampleSequential()) {
			float[] output = net.calcOutput();
			sum += net.calcModelError();
			System.out.println("input " + Arrays.toString(net.getCurrentInput()) + " target "
					+ Arrays.toString(net.getCurrentTarget()) + " output " + Arrays.toString(output));
		}
		System.out.println("mean error " + sum / 4);
	}
}
