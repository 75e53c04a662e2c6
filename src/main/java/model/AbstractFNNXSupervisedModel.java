package model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Random;

import data.DataBlock;

/**
 * A model that learns from examples of inputs and targets. Its data set has one row per example:
 * the input values, then the target values.
 */
public abstract class AbstractFNNXSupervisedModel implements Cloneable, Serializable {

	protected int nInputs;
	protected int nOutputs;
	/** The outputs of the last calcOutput(). */
	protected float[] output;
	protected float[] currentInput;
	protected float[] currentTarget;
	/** The error of the last calcModelError(). */
	protected float error;
	protected Random gen = new Random();
	private DataBlock dataset;
	/** The target columns of the data set. */
	protected DataBlock outputDataset;
	/** The row that hasNextExampleSequential() loads next. */
	private int nextRow;

	protected void setSize(int inputs, int outputs) {
		nInputs = inputs;
		nOutputs = outputs;
		output = new float[outputs];
		currentInput = new float[inputs];
		currentTarget = new float[outputs];
	}

	/**
	 * The copy has arrays of its own.
	 */
	@Override
	protected AbstractFNNXSupervisedModel clone() throws CloneNotSupportedException {
		AbstractFNNXSupervisedModel copy = (AbstractFNNXSupervisedModel) super.clone();
		copy.output = output.clone();
		copy.currentInput = currentInput.clone();
		copy.currentTarget = currentTarget.clone();
		return copy;
	}

	/**
	 * @return false, with the old data kept, when the columns are not the inputs and the outputs
	 */
	public boolean setDataset(DataBlock data) {
		if (data.getColumns() != nInputs + nOutputs) {
			return false;
		}
		float[][] targets = new float[data.getRows()][];
		for (int r = 0; r < targets.length; r++) {
			targets[r] = Arrays.copyOfRange(data.getRow(r), nInputs, nInputs + nOutputs);
		}
		dataset = data;
		outputDataset = new DataBlock(targets);
		nextRow = 0;
		return true;
	}

	public void nextExampleRandom() {
		loadExample(gen.nextInt(dataset.getRows()));
	}

	/**
	 * Loads the next example; after the last one it returns false once, then starts over.
	 */
	public boolean hasNextExampleSequential() {
		if (nextRow == dataset.getRows()) {
			nextRow = 0;
			return false;
		}
		loadExample(nextRow++);
		return true;
	}

	private void loadExample(int r) {
		float[] row = dataset.getRow(r);
		setCurrentInput(row);
		System.arraycopy(row, nInputs, currentTarget, 0, nOutputs);
	}

	public float[] getCurrentInput() {
		return currentInput;
	}

	public float[] getCurrentTarget() {
		return currentTarget;
	}

	public void setCurrentInput(float[] input) {
		System.arraycopy(input, 0, currentInput, 0, nInputs);
	}

	public void setCurrentTarget(float[] target) {
		System.arraycopy(target, 0, currentTarget, 0, nOutputs);
	}

	public void setInput(int i, float value) {
		currentInput[i] = value;
	}
}
