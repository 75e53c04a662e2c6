package model.distributedRepresentation;

import java.io.Serializable;

/**
 * One end of a weighted link between two units. Both ends of a link share one Weight, so a
 * change made through either end is seen through the other.
 */
public class Connector implements Serializable {

	/**
	 * The weight of a link, with what the update rules keep of it between steps.
	 */
	static class Weight implements Serializable {
		float value;
		/** The last change made to the value. */
		float change;
		/** Delta times source output, summed over the patterns since the last batch step. */
		float increment;
		/** The increment of the last quickprop step. */
		float slope;

		void change(float c) {
			change = c;
			value += c;
		}
	}

	final AbstractPerceptronBase refNeuron;
	final Weight weight;
	/** The connector at the other end of the same link. */
	Connector other;

	Connector(AbstractPerceptronBase refNeuron, Weight weight) {
		this.refNeuron = refNeuron;
		this.weight = weight;
	}

	/**
	 * The unit at the other end of the link.
	 */
	public AbstractPerceptronBase getRefNeuron() {
		return refNeuron;
	}

	public float getWeightValue() {
		return weight.value;
	}
}
