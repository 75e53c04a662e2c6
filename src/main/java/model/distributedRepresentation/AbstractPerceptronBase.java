package model.distributedRepresentation;

import java.io.Serializable;

import data.MyLinkedList;

/**
 * A unit: it sums its weighted incoming links, applies its activation and output functions, and
 * learns the weights of its incoming links.
 */
public abstract class AbstractPerceptronBase implements Cloneable, Serializable {

	protected float neta;
	protected float output;
	/** The slope of the activation function at the last output. */
	protected float d_output;
	protected float delta;
	protected int number;
	protected boolean use = true;
	protected boolean receiveConnections;
	protected AbstractActivationFunction activationFunction;
	protected AbstractOutputFunction outputFunction;
	/** Connectors to the units this unit feeds. */
	protected MyLinkedList forwardLinks = new MyLinkedList();
	/** Connectors to the units this unit reads. */
	protected MyLinkedList backwardLinks = new MyLinkedList();

	/**
	 * The copy has no links: cloneConnections builds them.
	 */
	@Override
	public AbstractPerceptronBase clone() {
		try {
			AbstractPerceptronBase copy = (AbstractPerceptronBase) super.clone();
			copy.forwardLinks = new MyLinkedList();
			copy.backwardLinks = new MyLinkedList();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public void calcNeta() {
		neta = 0;
		backwardLinks.head();
		while (backwardLinks.hasNode()) {
			Connector c = (Connector) backwardLinks.getDoNext();
			neta += c.weight.value * c.refNeuron.output;
		}
	}

	public void calcOutput() {
		calcNeta();
		float activation = activationFunction.apply(neta);
		d_output = activationFunction.firstDeriv(activation);
		output = outputFunction.apply(activation);
	}

	public float getOutput() {
		return output;
	}

	/**
	 * The delta of a hidden unit, from the deltas of the units it feeds.
	 */
	public void calcDelta() {
		float sum = 0;
		forwardLinks.head();
		while (forwardLinks.hasNode()) {
			Connector c = (Connector) forwardLinks.getDoNext();
			sum += c.weight.value * c.refNeuron.delta;
		}
		delta = d_output * sum;
	}

	public void addToWeightIncrements() {
		backwardLinks.head();
		while (backwardLinks.hasNode()) {
			Connector c = (Connector) backwardLinks.getDoNext();
			c.weight.increment += delta * c.refNeuron.output;
		}
	}

	/**
	 * The delta rule on the last pattern alone: its increments, then the batch step.
	 */
	public void updateWeightsDeltaRuleOnline(float eta, float mu, float wd) {
		addToWeightIncrements();
		updateWeightsDeltaRuleBatch(eta, mu, wd);
	}

	/**
	 * Each incoming weight changes by -eta * increment + mu * last change - wd * weight.
	 */
	public void updateWeightsDeltaRuleBatch(float eta, float mu, float wd) {
		backwardLinks.head();
		while (backwardLinks.hasNode()) {
			Connector.Weight w = ((Connector) backwardLinks.getDoNext()).weight;
			w.change(-eta * w.increment + mu * w.change - wd * w.value);
			w.increment = 0;
		}
	}

	/**
	 * Fahlman's quickprop: a gradient step of eta where the last change was 0, else the step to
	 * the minimum of the parabola through the last two increments, at most mu times the last
	 * change, and mu times the last change where the parabola has no minimum.
	 */
	public void updateWeightsQuickprop(float eta, float mu) {
		backwardLinks.head();
		while (backwardLinks.hasNode()) {
			Connector.Weight w = ((Connector) backwardLinks.getDoNext()).weight;
			float s = w.increment;
			if (w.change == 0) {
				w.change(-eta * s);
			} else if ((s - w.slope) * Math.signum(w.change) > 0) {
				w.change(Math.max(-mu, Math.min(s / (w.slope - s), mu)) * w.change);
			} else {
				w.change(mu * w.change);
			}
			w.slope = s;
			w.increment = 0;
		}
	}

	/**
	 * Links this unit to the given one, which reads this unit's output.
	 */
	public void connectForward(AbstractPerceptronBase unit, float weight) {
		Connector.Weight w = new Connector.Weight();
		w.value = weight;
		Connector forward = new Connector(unit, w);
		Connector backward = new Connector(this, w);
		forward.other = backward;
		backward.other = forward;
		forwardLinks.append(forward);
		unit.backwardLinks.append(backward);
	}

	/**
	 * Removes the links from this unit to the given one, at both ends.
	 */
	public void disconnectForwardFrom(AbstractPerceptronBase unit) {
		forwardLinks.head();
		while (forwardLinks.hasNode()) {
			Connector c = (Connector) forwardLinks.getDoNext();
			if (c.refNeuron == unit) {
				forwardLinks.remove(c);
				unit.backwardLinks.remove(c.other);
			}
		}
	}

	/**
	 * Removes all links of this unit, at both ends.
	 */
	public void deleteConnections() {
		while (forwardLinks.size() > 0) {
			disconnectForwardFrom(((Connector) forwardLinks.getFirst()).refNeuron);
		}
		while (backwardLinks.size() > 0) {
			((Connector) backwardLinks.getFirst()).refNeuron.disconnectForwardFrom(this);
		}
	}

	public void firstBackwardConnection() {
		backwardLinks.head();
	}

	public boolean hasBackwardConnection() {
		return backwardLinks.hasNode();
	}

	public Connector getBackwardConnectorDoNext() {
		return (Connector) backwardLinks.getDoNext();
	}

	public float getForwardWeightSum() {
		float sum = 0;
		forwardLinks.head();
		while (forwardLinks.hasNode()) {
			sum += ((Connector) forwardLinks.getDoNext()).weight.value;
		}
		return sum;
	}

	public void setNumber(int n) {
		number = n;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Clears what the last pattern left: net input, output, slope and delta.
	 */
	public void reset() {
		neta = 0;
		output = 0;
		d_output = 0;
		delta = 0;
	}
}
